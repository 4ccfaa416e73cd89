/*
 * Asks for confirmation before logging out: tapping the exit text shows a dialog whose confirm and
 * cancel buttons are handled by LogoutConfirmListener and LogoutCancelListener, each given this
 * listener.
 */
package com.beltetix.app.exercise.fragment;

import android.view.View;

import com.beltetix.app.exercise.util.DialogUtil;

final class LogoutClickListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;
    LogoutClickListener(PersonalCenterFragment personalCenterFragment) { fragment=personalCenterFragment; }
    @Override
    public final void onClick(View v) {
        DialogUtil.showDialog(fragment.getActivity(), "提示信息", "您确定要退出吗？", new LogoutConfirmListener(this), new LogoutCancelListener(this));
    }
}
