/*
 * Back button for the reference screen, finishing it with BackListener's slide animation.
 */
package com.beltetix.app.exercise.activity;

final class ReferenceBackListener extends BackListener {
    ReferenceBackListener(ReferenceActivity activity) { super(activity); }
}
