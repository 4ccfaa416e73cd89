/*
 * Robolectric tests of the account flows on the home screen's personal center tab: registering,
 * logging in, changing the password, logging out and the authorize button. Each test starts the
 * home screen and keeps both its controller and the tab view. It then drives the register, login
 * and password screens through submit, and reads toasts and stored preferences. Returning home is
 * done by pausing and resuming, after which the tab's labels are checked.
 */
package com.beltetix.app.exercise;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetix.app.exercise.activity.HomePageActivity;
import com.beltetix.app.exercise.activity.LoginActivity;
import com.beltetix.app.exercise.activity.ModifyPasswordActivity;
import com.beltetix.app.exercise.activity.ProductPriceActivity;
import com.beltetix.app.exercise.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import info.ishared.kyzz.R;

import static com.beltetix.app.exercise.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Every test registers or logs in with this same mobile number.
     */
    static final String MOBILE = "13800000001";
    /**
     * Field ids in the order values are passed to submit: mobile, password, repeated password.
     */
    static final int[] REG = {R.id.mobile_editText, R.id.password_editText, R.id.password2_editText};
    /**
     * Login form: mobile, then password.
     */
    static final int[] LOGIN = {R.id.mobile_editText, R.id.password_editText};
    /**
     * Password change: old, new, repeated new.
     */
    static final int[] MODIFY = {R.id.old_password_editText, R.id.password_editText, R.id.password2_editText};
    ActivityController<HomePageActivity> hc;
    HomePageActivity home;
    View pc;

    @Before
    public void start() {
        MemoryKeyStore.install();
        // what startHome() does, keeping the controller to pause and resume the home screen
        hc = Robolectric.buildActivity(HomePageActivity.class).setup();
        home = hc.get();
        // Tab 1 is the personal center; every helper below reads or clicks views inside it.
        pc = tab(home, 1);
    }

    /** Fills the fields of a screen, presses its submit button and tells whether the screen closed. */
    static boolean submit(Activity a, int[] ids, String... values) {
        // values must have at least ids.length entries; value i goes into field ids[i].
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        a.findViewById(R.id.button).performClick();
        // Runs the work the click posted to the main looper before the finishing check.
        ShadowLooper.idleMainLooper();
        return a.isFinishing();
    }

    static String toast() {
        // If a submission shows no toast, this still returns the earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    <T extends Activity> T open(int id) {
        // The started screen's type comes from the caller's assignment, as in RegisterActivity reg
        // = open(...).
        pc.findViewById(id).performClick();
        return next(home);
    }

    void backHome() {
        // Pausing and resuming runs the home screen's resume step, after which the tests expect
        // the personal center to show what the other screens stored.
        hc.pause().resume();
    }

    String type() {
        return ((TextView) pc.findViewById(R.id.personal_type)).getText().toString();
    }

    void register(String password) {
        // Passes the same password twice; the register screen must close.
        assertTrue(submit(open(R.id.button), REG, MOBILE, password, password));
        backHome();
    }

    void logout(int which) {
        ViewGroup title = (ViewGroup) pc.findViewById(R.id.title_layout);
        // The exit label is the last child of the title bar.
        View exit = title.getChildAt(title.getChildCount() - 1);
        assertEquals("退出", ((TextView) exit).getText().toString());
        exit.performClick();
        assertEquals("您确定要退出吗？", dialogMessage());
        pressDialog(which);
        // Lets the work posted by the dialog click finish before the caller checks the tab.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registerRefusesBadInputAndMakesARegisteredUser() {
        // While unregistered, the personal center's main button reads 注册.
        assertEquals("注册", ((TextView) pc.findViewById(R.id.button)).getText().toString());
        RegisterActivity reg = open(R.id.button);
        // An empty mobile, and then mismatched passwords, are refused without closing the screen.
        assertFalse(submit(reg, REG, "", "pw", "pw"));
        assertEquals("手机号和密码不能为空", toast());
        assertFalse(submit(reg, REG, MOBILE, "pw", "px"));
        assertEquals("两次输入的密码不一致", toast());
        assertTrue(submit(reg, REG, MOBILE, "pw", "pw"));
        SharedPreferences user = home.getSharedPreferences("user", 0);
        // Registering stores user type "1" in the "user" preferences.
        assertEquals("1", user.getString("com.beltetix.app.exercise.activity.User_type", null));
        backHome();
        assertEquals("注册用户", type());
        assertEquals("授权", ((TextView) pc.findViewById(R.id.button)).getText().toString());

        logout(OK);
        // After logout the same number can't register again.
        assertFalse(submit(open(R.id.button), REG, MOBILE, "other", "other"));
        assertEquals("注册失败，该手机号已注册", toast());
    }

    @Test
    public void loginRefusesBadInputStoresTheUserAndRefillsNextTime() {
        register("pw");
        logout(OK);
        LoginActivity login = open(R.id.login);
        login.findViewById(R.id.forget_TextView).performClick();
        // The forgot-password link shows a dialog pointing to customer service.
        assertTrue(dialogMessage().contains("联系客服"));
        assertFalse(submit(login, LOGIN, MOBILE, ""));
        assertEquals("手机号和密码不能为空", toast());
        assertFalse(submit(login, LOGIN, MOBILE, "wrong"));
        assertEquals("手机号或密码错误", toast());
        assertTrue(submit(login, LOGIN, MOBILE, "pw"));
        SharedPreferences user = home.getSharedPreferences("user", 0);
        assertEquals("1", user.getString("com.beltetix.app.exercise.activity.User_type", null));
        assertEquals(MOBILE, user.getString("com.beltetix.app.exercise.activity.User_mobile", null));
        String saved = home.getSharedPreferences("LAST_USER_LOGIN_PWD", 0).getString("LAST_USER_LOGIN_PWD", "");
        // The stored password is non-empty and differs from the typed text, yet the login screen
        // later fills in "pw" again.
        assertTrue(saved, saved.length() > 0 && !saved.equals("pw"));
        backHome();
        assertEquals("注册用户", type());

        logout(OK);
        login = open(R.id.login);
        assertEquals(MOBILE, ((EditText) login.findViewById(R.id.mobile_editText)).getText().toString());
        assertEquals("pw", ((EditText) login.findViewById(R.id.password_editText)).getText().toString());
    }

    @Test
    public void changePasswordOnlyForUsersAndThenTheNewOneLogsIn() {
        ListView list = (ListView) pc.findViewById(R.id.list_view);
        // While unregistered, row 1 starts no screen; after registering it opens the password
        // change screen.
        clickRow(list, 1);
        assertNull(shadowOf(home).getNextStartedActivity());
        register("old");
        clickRow(list, 1);
        ModifyPasswordActivity modify = next(home);
        // Checks run in this order: empty old password, mismatched new passwords, wrong old
        // password.
        assertFalse(submit(modify, MODIFY, "", "new", "new"));
        assertEquals("密码不能为空", toast());
        assertFalse(submit(modify, MODIFY, "old", "new", "nex"));
        assertEquals("两次输入的新密码不一致", toast());
        assertFalse(submit(modify, MODIFY, "bad", "new", "new"));
        assertEquals("原密码错误", toast());
        assertTrue(submit(modify, MODIFY, "old", "new", "new"));
        backHome();

        logout(OK);
        LoginActivity login = open(R.id.login);
        // Only the new password works afterwards.
        assertFalse(submit(login, LOGIN, MOBILE, "old"));
        assertTrue(submit(login, LOGIN, MOBILE, "new"));
    }

    @Test
    public void logoutAsksFirstAndCancelKeepsTheUser() {
        register("pw");
        logout(CANCEL);
        assertEquals("注册用户", type());
        // The tab updates without backHome, because LogoutConfirmListener refreshes it directly.
        logout(OK);
        assertEquals("未注册", type());
        assertEquals("注册", ((TextView) pc.findViewById(R.id.button)).getText().toString());
        assertEquals(View.VISIBLE, pc.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void authorizeButtonOfAUserOpensProductPrices() {
        register("pw");
        // For a registered user the same button reads 授权 and starts ProductPriceActivity; only the
        // started intent is checked, and that screen is not launched.
        pc.findViewById(R.id.button).performClick();
        assertEquals(ProductPriceActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
