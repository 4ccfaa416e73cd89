package com.beltetix.app.exercise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.beltetix.app.exercise.activity.HomePageActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: start the app, follow what it starts, click rows and dialog buttons.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static HomePageActivity startHome() {
        return Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    /** The root view of home tab 0 (main), 1 (personal center) or 2 (more). */
    public static View tab(HomePageActivity home, int index) {
        return home.getSupportFragmentManager().findFragmentByTag("tab" + index).getView();
    }

    /** Starts the activity that {@code from} asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE / NEGATIVE) of the newest dialog. */
    public static void pressDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shown", dialog);
        dialog.getButton(which).performClick();
    }

    public static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Test-only switch of the billing stand-in to a paid answer. */
    public static void setPaid(boolean paid) throws Exception {
        java.lang.reflect.Field field = billing.Billing.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.set(null, paid);
    }

    /** Runs the panel's slide to its end: Robolectric never draws, so computeScroll is called here. */
    public static void settle(SlidingUpPanelLayout panel) {
        int i = 0;
        do {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
        } while (++i < 200 && panel.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING);
    }

    public static final int OK = DialogInterface.BUTTON_POSITIVE;
    public static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;
}
