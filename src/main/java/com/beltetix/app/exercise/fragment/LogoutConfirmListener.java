/*
 * OK button of the logout dialog: stores user type "0" in the "user" preferences, then refreshes
 * the personal center and redraws its list so both show the logged-out state at once.
 */
package com.beltetix.app.exercise.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

/**
 * 确定退出：恢复为未注册状态并刷新界面
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener logoutListener;
    LogoutConfirmListener(LogoutClickListener logoutClickListener) { logoutListener = logoutClickListener; }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PersonalCenterFragment fragment = logoutListener.fragment;
        // commit writes before returning, so the refresh below runs after the new type is stored.
        fragment.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("com.beltetix.app.exercise.activity.User_type", "0").commit();
        fragment.refreshUserState();
        ((BaseAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
    }
}
