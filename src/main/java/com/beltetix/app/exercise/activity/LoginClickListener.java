/*
 * Login button handler. It checks the input and sends the mobile, the password and the activity's
 * uuid to the server action user_login. On success it copies the returned user row into the "user"
 * preferences, stores the mobile and the sealed password in their own preference files, and closes
 * the screen. The stored keys are read elsewhere; for example, User_mobile is read by the
 * password, recharge and error-report screens.
 */
package com.beltetix.app.exercise.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.beltetix.app.exercise.util.DialogUtil;
import com.beltetix.kmf.android.data.bean.DaoResult;
import com.beltetix.kmf.android.data.context.DataContext;

import info.ishared.kyzz.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录按钮：服务器验证后保存用户类型、手机号、VIP到期时间及本次登录的手机号和加密后的密码
 */
final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;
    final EditText mobileText;
    final EditText passwordText;
    LoginClickListener(LoginActivity loginActivity, EditText mobile, EditText password) {
        activity = loginActivity;
        mobileText = mobile;
        passwordText = password;
    }
    @Override
    public final void onClick(View v) {
        // The mobile is trimmed; the password is taken exactly as typed.
        String mobile = mobileText.getText().toString().trim();
        String password = passwordText.getText().toString();
        if (mobile.length() == 0 || password.length() == 0) {
            DialogUtil.showMessage(activity, "提示", "手机号和密码不能为空");
            return;
        }
        Map map = new HashMap();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("uuid", activity.uuid);
        DaoResult result = DataContext.getContext().doBexById("user_login", map);
        // A flag below 1 and an empty result both count as bad credentials.
        if (result.getFlag() < 1 || result.getItems().isEmpty()) {
            DialogUtil.showMessage(activity, "提示", "手机号或密码错误");
            return;
        }
        // 服务器返回 User_type、User_mobile、User_vipvalidtime，按同名保存
        Map user = (Map) result.getItems().get(0);
        SharedPreferences.Editor editor = activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        // Each key gets the package prefix, so User_type becomes
        // com.beltetix.app.exercise.activity.User_type. Values must be Strings because of the
        // cast.
        for (Object key : user.keySet()) {
            editor.putString("com.beltetix.app.exercise.activity." + key, (String) user.get(key));
        }
        editor.commit();
        activity.getSharedPreferences("LAST_USER_LOGIN_NAME", Context.MODE_PRIVATE).edit().putString("LAST_USER_LOGIN_NAME", mobile).commit();
        String sealed = "";
        try {
            // If sealing throws, an empty string is stored as the last password.
            sealed = LoginActivity.sealPassword(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.getSharedPreferences("LAST_USER_LOGIN_PWD", Context.MODE_PRIVATE).edit().putString("LAST_USER_LOGIN_PWD", sealed).commit();
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
