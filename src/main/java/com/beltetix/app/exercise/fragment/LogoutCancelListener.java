/*
 * Cancel button of the logout dialog: dismisses the dialog and leaves the stored user state
 * untouched.
 */
package com.beltetix.app.exercise.fragment;

import android.content.DialogInterface;

/**
 * 取消退出
 */
final class LogoutCancelListener implements DialogInterface.OnClickListener {
    final LogoutClickListener logoutListener;
    LogoutCancelListener(LogoutClickListener logoutClickListener) { logoutListener = logoutClickListener; }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
