/*
 * Back button for the login screen, finishing it with BackListener's slide animation.
 */
package com.beltetix.app.exercise.activity;

final class LoginBackListener extends BackListener {
    LoginBackListener(LoginActivity activity) { super(activity); }
}
