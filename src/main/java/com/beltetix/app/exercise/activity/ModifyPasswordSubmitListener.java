/*
 * Change-password button handler. It checks that the old and new passwords are filled in and that
 * the new one was typed the same way twice. It then asks the server action user_modify_password to
 * change the password for the mobile saved at login. Only a flag of 1 or more counts as success,
 * which shows a message and closes the screen.
 */
package com.beltetix.app.exercise.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.beltetix.app.exercise.util.DialogUtil;
import com.beltetix.kmf.android.data.context.DataContext;

import info.ishared.kyzz.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码提交：服务器核对原密码后保存新密码
 */
final class ModifyPasswordSubmitListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;
    final EditText oldPasswordText;
    final EditText passwordText;
    final EditText password2Text;
    ModifyPasswordSubmitListener(ModifyPasswordActivity modifyPasswordActivity, EditText oldPassword, EditText password, EditText password2) {
        activity = modifyPasswordActivity;
        oldPasswordText = oldPassword;
        passwordText = password;
        password2Text = password2;
    }
    @Override
    public final void onClick(View v) {
        String oldPassword = oldPasswordText.getText().toString();
        String password = passwordText.getText().toString();
        // The confirmation field is not checked for emptiness here; it only has to equal the new
        // password.
        if (oldPassword.length() == 0 || password.length() == 0) {
            DialogUtil.showMessage(activity, "提示", "密码不能为空");
            return;
        }
        if (!password.equals(password2Text.getText().toString())) {
            DialogUtil.showMessage(activity, "提示", "两次输入的新密码不一致");
            return;
        }
        Map map = new HashMap();
        // Falls back to an empty mobile when no login or registration has stored one.
        map.put("mobile", activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("com.beltetix.app.exercise.activity.User_mobile", ""));
        map.put("oldpassword", oldPassword);
        map.put("password", password);
        // Any failing flag is reported as a wrong old password.
        if (DataContext.getContext().doBexById("user_modify_password", map).getFlag() < 1) {
            DialogUtil.showMessage(activity, "提示", "原密码错误");
            return;
        }
        DialogUtil.showMessage(activity, "提示", "密码修改成功");
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
