/*
 * Checks the home screen's start state and the intents its main menu starts. The menu adapter
 * holds one map per row, and the test compares each row's "name" entry in order. At start the main
 * tab is selected and shown while tab 2 is hidden; tapping the more tab swaps which one is shown
 * and selected.
 */
package com.beltetix.app.exercise;

import android.widget.ListView;
import android.widget.TextView;

import com.beltetix.app.exercise.activity.HomePageActivity;
import com.beltetix.app.exercise.activity.SpecialExerciseActivity;
import com.beltetix.app.exercise.activity.favorite.FavoriteReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import info.ishared.kyzz.R;

import java.util.Map;

import static com.beltetix.app.exercise.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    @Test
    public void startShowsMenuFromDataUnderThreeTabs() {
        HomePageActivity home = startHome();
        ListView menu = (ListView) tab(home, 0).findViewById(R.id.list_view);
        String[] names = {"专项练习", "题型练习", "必考考点", "我的收藏", "我的错题"};
        assertEquals(names.length, menu.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Map) menu.getAdapter().getItem(i)).get("name"));
        }
        assertEquals("首页", ((TextView) home.findViewById(R.id.tab_main)).getText().toString());
        assertTrue(home.findViewById(R.id.tab_main).isSelected());
        assertTrue(tab(home, 0).isShown());
        assertFalse(tab(home, 2).isShown());

        home.findViewById(R.id.tab_more).performClick();
        assertTrue(tab(home, 2).isShown());
        assertFalse(tab(home, 0).isShown());
        assertTrue(home.findViewById(R.id.tab_more).isSelected());
    }

    @Test
    public void menuRowOpensTheScreenItNamesWithItsParams() {
        HomePageActivity home = startHome();
        ListView menu = (ListView) tab(home, 0).findViewById(R.id.list_view);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each check after a
        // click reads only the intent that click started.
        clickRow(menu, 0);
        assertEquals(SpecialExerciseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickRow(menu, 4);
        android.content.Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FavoriteReadActivity.class.getName(), intent.getComponent().getClassName());
        // Row 4 opens the same screen class as the favourites row, and param1 tells it which list
        // to show.
        assertEquals("error", intent.getStringExtra("param1"));
    }
}
