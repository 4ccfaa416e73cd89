/*
 * Back button for the special exercise screen, finishing it with BackListener's slide animation.
 */
package com.beltetix.app.exercise.activity;

final class SpecialBackListener extends BackListener {
    SpecialBackListener(SpecialExerciseActivity activity) { super(activity); }
}
