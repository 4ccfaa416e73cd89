/*
 * Robolectric tests for the rows of the home screen's third tab: about, two shares, buy, update
 * check, sync to the cloud and restore, at rows 0 to 6. Helpers register a user through the
 * personal tab and answer a row's confirm dialog. Another helper makes a VIP user with one
 * favourite by paying for a product. Several tests open server.db with SQLite and change it, and
 * the app's later answers follow those changes. The stored user type is empty at start, becomes
 * "1" on registration and "2" after a paid purchase.
 */
package com.beltetix.app.exercise;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetix.app.exercise.activity.*;
import com.beltetix.app.exercise.activity.favorite.FavoriteReadActivity;
import com.beltetix.app.exercise.activity.testdetail.TestReadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import info.ishared.kyzz.R;

import java.util.Map;

import static com.beltetix.app.exercise.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    @After
    public void unpaid() throws Exception {
        setPaid(false);
    }

    private static ListView more(HomePageActivity home) {
        home.findViewById(R.id.tab_more).performClick();
        return (ListView) tab(home, 2).findViewById(R.id.list_view);
    }

    private static Intent started(HomePageActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    private static String userType(HomePageActivity home) {
        // Mode 0 is MODE_PRIVATE; the empty default means the key was never written.
        return home.getSharedPreferences("user", 0).getString("com.beltetix.app.exercise.activity.User_type", "");
    }

    /** Registers through the personal center, as a new user does. */
    private static void register(HomePageActivity home) {
        home.findViewById(R.id.tab_personal).performClick();
        tab(home, 1).findViewById(R.id.button).performClick();
        RegisterActivity reg = next(home);
        ((EditText) reg.findViewById(R.id.mobile_editText)).setText("13800000000");
        ((EditText) reg.findViewById(R.id.password_editText)).setText("pw");
        ((EditText) reg.findViewById(R.id.password2_editText)).setText("pw");
        reg.findViewById(R.id.button).performClick();
        assertEquals("1", userType(home));
    }

    private static void answer(ListView more, int row, int button) {
        clickRow(more, row);
        // Idling after the button runs the dialog's handler, so the next dialog or intent is in
        // place before the caller's assertions.
        pressDialog(button);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aboutShowsNameAndVersionAndBackCloses() {
        HomePageActivity home = startHome();
        clickRow(more(home), 0);
        AboutActivity about = next(home);
        String text = ((TextView) about.findViewById(R.id.about_text)).getText().toString();
        // Passing the text as the failure message prints the about text when the check fails.
        assertTrue(text, text.contains("考研政治题库") && text.contains("1.0"));
        about.findViewById(R.id.left_btn).performClick();
        assertTrue(about.isFinishing());
    }

    private static String shared(HomePageActivity home) {
        Intent chooser = started(home);
        // A share starts a chooser that wraps an ACTION_SEND intent, and the shared text is read
        // from the wrapped intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sharesStartChoosersWithTheirTexts() {
        HomePageActivity home = startHome();
        clickRow(more(home), 1);
        assertTrue(shared(home).endsWith("地址:http://localhost:8080/exercise.apk"));
        clickRow(more(home), 2);
        // The two share rows send different texts; the first ends with the app's download address.
        assertTrue(shared(home).contains("itunes.apple.com"));
    }

    @Test
    public void buyAsksForLoginThenOpensProducts() {
        HomePageActivity home = startHome();
        clickRow(more(home), 3);
        assertEquals("请先在个人中心登录", dialogMessage());
        // While logged out, the row shows a dialog and starts nothing.
        assertNull(started(home));
        register(home);
        clickRow(more(home), 3);
        assertEquals(ProductPriceActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void updateCheckComparesServerVersionWithManifest() {
        HomePageActivity home = startHome();
        ListView more = more(home);
        clickRow(more, 4);
        // The first check finds the server version equal to the installed one. Raising the
        // server's version code to 2 makes the next check offer an update.
        assertEquals("您使用的已是最新版本", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("server.db").getPath(), null, 0);
        db.execSQL("UPDATE app_version SET versioncode='2', versionname='2.0'");
        db.close();

        answer(more, 4, CANCEL);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().contains("2.0"));
        assertTrue(dialogMessage().endsWith("\n1.新增题型练习\n2.修正已知问题"));
        // Cancel dismisses the offer without starting anything; OK starts a view intent on the
        // download address.
        assertFalse(dialog.isShowing());
        assertNull(started(home));

        answer(more, 4, OK);
        Intent view = started(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8080/exercise.apk", view.getDataString());
    }

    @Test
    public void syncAndRestoreAskFirstAndRefuseNonVip() {
        HomePageActivity home = startHome();
        register(home);
        ListView more = more(home);
        String[] refusals = {"非VIP用户不能同步到云端。", "非VIP用户不能恢复用户数据到本机。"};
        // Rows 5 and 6 are checked the same way, and refusals[row - 5] maps row 5 to index 0 and
        // row 6 to index 1. Cancel closes the question, while OK shows a registered but non-VIP
        // user the refusal.
        for (int row = 5; row <= 6; row++) {
            answer(more, row, CANCEL);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertFalse(ask.isShowing());
            assertTrue(dialogMessage().startsWith("您确定要操作吗"));
            answer(more, row, OK);
            assertEquals(refusals[row - 5], dialogMessage());
        }
    }

    private static FavoriteReadActivity favourites(HomePageActivity home) {
        clickRow((ListView) tab(home, 0).findViewById(R.id.list_view), 3);
        return next(home);
    }

    /** A registered user with one favourite question, authorized (VIP) by a paid purchase. */
    private static HomePageActivity vipWithOneFavourite() throws Exception {
        HomePageActivity home = startHome();
        register(home);
        clickRow((ListView) tab(home, 0).findViewById(R.id.list_view), 0);
        SpecialExerciseActivity special = next(home);
        clickRow((ListView) special.findViewById(R.id.list_view), 0);
        TestReadActivity read = next(special);
        // Favourites the first question of the first book, so there is one record to sync.
        read.findViewById(R.id.tools_favorite).performClick();

        clickRow(more(home), 3);
        ProductPriceActivity prices = next(home);
        clickRow((ListView) prices.findViewById(R.id.list_view), 0);
        // With the flag on, buying the first product succeeds and the stored user type becomes
        // "2".
        setPaid(true);
        prices.findViewById(R.id.button).performClick();
        assertEquals("2", userType(home));
        return home;
    }

    @Test
    public void vipUploadsFavouritesAndRestoresThem() throws Exception {
        HomePageActivity home = vipWithOneFavourite();
        ListView more = more(home);
        answer(more, 5, OK);
        // One favourite gives one record, and a second sync is answered as already done.
        assertEquals("同步到云端成功，共1条记录。", dialogMessage());
        answer(more, 5, OK);
        assertEquals("您已经同步过了，无需再同步。", dialogMessage());
        FavoriteReadActivity fav = favourites(home);
        // Removing the only favourite empties the local list, so the favourites screen finishes at
        // once on reopening. The restore then brings the record back.
        fav.findViewById(R.id.tools_remove).performClick();
        assertTrue(fav.isFinishing());
        assertTrue(favourites(home).isFinishing());

        answer(more, 6, OK);
        assertEquals("恢复用户数据到本机成功，共1条记录。", dialogMessage());
        fav = favourites(home);
        assertFalse(fav.isFinishing());
        assertEquals("1/1", ((TextView) fav.findViewById(R.id.tools_card_TextView)).getText().toString());
    }

    @Test
    public void productListChoiceEmptySubmitAndUnpaidAnswer() {
        HomePageActivity home = startHome();
        register(home);
        clickRow(more(home), 3);
        ProductPriceActivity prices = next(home);
        ListView list = (ListView) prices.findViewById(R.id.list_view);
        // The product list has three rows, and submitting before choosing one is refused with a
        // toast.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("季度授权", ((Map) list.getAdapter().getItem(1)).get("product_name"));
        prices.findViewById(R.id.button).performClick();
        assertEquals("请先选择产品", ShadowToast.getTextOfLatestToast());

        clickRow(list, 1);
        assertEquals(1, list.getCheckedItemPosition());
        // Choosing row 1 checks it and shows its price.
        assertEquals("¥25.0", ((TextView) prices.findViewById(R.id.moneyTextView)).getText().toString());
        prices.findViewById(R.id.button).performClick();
        // Unpaid, the dialog reports no change and the user type stays "1"; the left button then
        // closes the screen.
        assertEquals("支付未完成，授权状态未改变。", dialogMessage());
        assertEquals("1", userType(home));
        prices.findViewById(R.id.left_btn).performClick();
        assertTrue(prices.isFinishing());
    }

    @Test
    public void failedCloudQueriesShowErrorsAndKeepLocalFavourites() throws Exception {
        HomePageActivity home = vipWithOneFavourite();
        ListView more = more(home);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("server.db").getPath(), null, 0);
        db.execSQL("ALTER TABLE user_favorite RENAME COLUMN time TO t"); // the count still answers, the fetch fails
        answer(more, 6, OK);
        // The failed fetch shows the numbered failure message and leaves the local favourite in
        // place.
        assertEquals("恢复用户数据到本机失败2。", dialogMessage());
        assertFalse(favourites(home).isFinishing());

        db.execSQL("DROP TABLE user_favorite");
        db.close();
        // With the table gone, both sync and restore fail, and the local favourite still survives.
        answer(more, 5, OK);
        assertEquals("同步到云端失败。", dialogMessage());
        answer(more, 6, OK);
        assertEquals("恢复用户数据到本机失败。", dialogMessage());
        assertFalse(favourites(home).isFinishing());
    }
}
