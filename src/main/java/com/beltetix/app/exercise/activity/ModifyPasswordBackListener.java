/*
 * Back button for the change-password screen, finishing it with BackListener's slide animation.
 */
package com.beltetix.app.exercise.activity;

final class ModifyPasswordBackListener extends BackListener {
    ModifyPasswordBackListener(ModifyPasswordActivity activity) { super(activity); }
}
