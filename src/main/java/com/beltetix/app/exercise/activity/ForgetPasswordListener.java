/*
 * Click handler on the login screen that only shows a dialog telling the user to reset the
 * password through support, using the registered phone number.
 */
package com.beltetix.app.exercise.activity;

import android.view.View;

import com.beltetix.app.exercise.util.DialogUtil;

/**
 * 忘记密码：提示找回方法
 */
final class ForgetPasswordListener implements View.OnClickListener {
    final LoginActivity activity;
    ForgetPasswordListener(LoginActivity loginActivity) { activity = loginActivity; }
    @Override
    public final void onClick(View v) {
        DialogUtil.showDialog(activity, "忘记密码", "请用注册时的手机号联系客服重置密码，重置后用新密码登录。");
    }
}
