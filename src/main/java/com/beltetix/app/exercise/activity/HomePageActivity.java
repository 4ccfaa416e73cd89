/*
 * Hosts three tab fragments (home, personal centre, more) in one container and switches between
 * them by showing one and hiding the rest. onCreate initialises DataContext, creates or reuses the
 * fragments by tag and selects tab 0. Each tab button click maps its view id to an index and calls
 * showTab. tabIds and pages are index-aligned, so entry i of one always belongs to entry i of the
 * other.
 */
package com.beltetix.app.exercise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.beltetix.app.exercise.fragment.MainFragment;
import com.beltetix.app.exercise.fragment.MoreFragment;
import com.beltetix.app.exercise.fragment.PersonalCenterFragment;
import com.beltetix.kmf.android.data.context.DataContext;

import info.ishared.kyzz.R;

/**
 * 主界面：首页、个人中心、更多三个标签
 */
public class HomePageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 1 为免费版，隐藏授权相关内容
     */
    public static int isFree;

    private final int[] tabIds = {R.id.tab_main, R.id.tab_personal, R.id.tab_more};
    private final Fragment[] pages = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which recreates saved fragments, so the data context is set
        // up before any restored fragment starts.
        DataContext.init(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            findViewById(tabIds[i]).setOnClickListener(this);
            // Reuses fragments the manager restored after recreation under the tags "tab0" to
            // "tab2", so they are not added twice.
            pages[i] = manager.findFragmentByTag("tab" + i);
            if (pages[i] == null) {
                pages[i] = i == 0 ? new MainFragment() : i == 1 ? new PersonalCenterFragment() : new MoreFragment();
                transaction.add(R.id.home_content, pages[i], "tab" + i);
            }
        }
        // Committed synchronously so all three fragments are attached before showTab hides two of
        // them.
        transaction.commitNow();
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        transaction.commitNow();
    }
}
