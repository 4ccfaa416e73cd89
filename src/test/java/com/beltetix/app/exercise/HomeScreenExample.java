/*
 * Prints the home screen instead of testing it. It builds the activity, takes the main tab's
 * fragment by its "tab0" tag, and prints the title, each menu row's name and each bottom tab's
 * label. It asserts nothing, so it fails only if a lookup or cast throws.
 */
package com.beltetix.app.exercise;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetix.app.exercise.activity.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import info.ishared.kyzz.R;

/**
 * Not a test: starts the app under Robolectric and prints what the home screen shows.
 * Run it with: mvn -B test -Dtest=HomeScreenExample
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenExample {
    @Test
    public void printHomeScreen() {
        // setup() runs create, start and resume, so the fragments and their views exist before the
        // lookups below.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View main = home.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        System.out.println("== " + ((TextView) main.findViewById(R.id.title_text)).getText());
        ListView menu = (ListView) main.findViewById(R.id.list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            System.out.println("  " + ((java.util.Map) menu.getAdapter().getItem(i)).get("name"));
        }
        for (int id : new int[]{R.id.tab_main, R.id.tab_personal, R.id.tab_more}) {
            TextView tab = (TextView) home.findViewById(id);
            // A star after the label marks the selected tab.
            System.out.println("[" + tab.getText() + (tab.isSelected() ? "*" : "") + "]");
        }
    }
}
