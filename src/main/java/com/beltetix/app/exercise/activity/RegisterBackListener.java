/*
 * Back button for the register screen, finishing it with BackListener's slide animation.
 */
package com.beltetix.app.exercise.activity;

final class RegisterBackListener extends BackListener {
    RegisterBackListener(RegisterActivity activity) { super(activity); }
}
