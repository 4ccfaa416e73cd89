/*
 * Register button handler. It checks that the mobile and password are filled in and that the
 * password was typed the same way twice. It then calls the server action user_register with the
 * mobile, the password and the activity's uuid. On success it stores User_type "1" and the mobile
 * under the same preference keys login uses, then closes the screen; no VIP time is stored.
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
 * 注册提交：检查输入后在服务器注册，成功后成为注册用户
 */
final class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity activity;
    final EditText mobileText;
    final EditText passwordText;
    final EditText password2Text;
    RegisterSubmitListener(RegisterActivity registerActivity, EditText mobile, EditText password, EditText password2) {
        activity = registerActivity;
        mobileText = mobile;
        passwordText = password;
        password2Text = password2;
    }
    @Override
    public final void onClick(View v) {
        // The mobile is trimmed; both passwords are compared exactly as typed.
        String mobile = mobileText.getText().toString().trim();
        String password = passwordText.getText().toString();
        if (mobile.length() == 0 || password.length() == 0) {
            DialogUtil.showMessage(activity, "提示", "手机号和密码不能为空");
            return;
        }
        if (!password.equals(password2Text.getText().toString())) {
            DialogUtil.showMessage(activity, "提示", "两次输入的密码不一致");
            return;
        }
        Map map = new HashMap();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("uuid", activity.uuid);
        // Any flag below 1 is reported as the number being registered already.
        if (DataContext.getContext().doBexById("user_register", map).getFlag() < 1) {
            DialogUtil.showMessage(activity, "提示", "注册失败，该手机号已注册");
            return;
        }
        // These keys let later screens send this mobile without a separate login.
        activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("com.beltetix.app.exercise.activity.User_type", "1")
                .putString("com.beltetix.app.exercise.activity.User_mobile", mobile).commit();
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
