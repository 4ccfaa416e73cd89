/*
 * Shows one book's questions as swipeable pages, with a toolbar and a slide-up answer card.
 * onCreate loads the questions for the book passed in the "param" extra and gives each one to a
 * TestReadFragment through ReadPagerAdapter. It feeds the same list and the shared settings map to
 * the TestTopicAdapter grid. ReadPagerAdapter remembers the page in view, and the toolbar acts on
 * that page.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetix.app.exercise.util.DialogUtil;
import com.beltetix.app.exercise.util.cache.BitmapDiskCache;
import com.beltetix.app.exercise.util.cache.BitmapMemoryCache;
import com.beltetix.kmf.android.data.bean.DaoResult;
import com.beltetix.kmf.android.data.context.DataContext;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.ishared.kyzz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题界面：按章节翻页显示题目，底部工具栏及答题卡
 */
public class TestReadActivity extends AppCompatActivity implements View.OnClickListener {
    SlidingUpPanelLayout slidingPanel;
    ViewPager viewPager;
    TestTopicAdapter topicAdapter;
    int currentIndex;
    int lastIndex;
    BitmapMemoryCache memoryCache;
    BitmapDiskCache diskCache;
    /**
     * One map per question as returned by the test_list query; its size sets the page count and
     * its order sets the page order.
     */
    List<Map> questions;
    /**
     * Shared by every page and by the answer card; holds the "isShowResult" extra.
     */
    Map settings = new HashMap();
    ReadPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        memoryCache = new BitmapMemoryCache();
        // The disk cache constructor also sets its static directory and the asset manager for
        // AssetBitmapLoader, which their static calls need first.
        diskCache = new BitmapDiskCache(this);
        Map book = (Map) getIntent().getSerializableExtra("param");
        settings.put("isShowResult", getIntent().getStringExtra("isShowResult"));
        ((TextView) findViewById(R.id.title_text)).setText((String) book.get("name"));
        findViewById(R.id.left_btn).setOnClickListener(new ExitPromptListener(this));

        // Questions are selected by the book id in the "a=" argument.
        DaoResult result = DataContext.getContext().doBexById("test_list", "a=" + book.get("id"));
        // A flag below 1 marks a failed query, and the message names it.
        if (result.getFlag() < 1) {
            DialogUtil.showMessage(this, "", "test_list查询错误");
        }
        questions = result.getItems();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new ReadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        topicAdapter = new TestTopicAdapter(this);
        topicAdapter.setData(questions, settings);
        topicAdapter.setOnTopicClickListener(new TopicSelectListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.topic_recycler);
        // Six question numbers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(topicAdapter);

        findViewById(R.id.tools_card_TextView).setOnClickListener(new ExpandPanelListener(this));
        findViewById(R.id.tools_card_pic).setOnClickListener(new ExpandPanelAltListener(this));
        findViewById(R.id.tools_favorite).setOnClickListener(this);
        findViewById(R.id.tools_night).setOnClickListener(this);
        findViewById(R.id.tools_finish).setOnClickListener(this);
        // Reset, remove and panel-close controls are hidden on this screen.
        findViewById(R.id.tools_reset).setVisibility(View.GONE);
        findViewById(R.id.tools_remove).setVisibility(View.GONE);
        findViewById(R.id.panel_close).setVisibility(View.GONE);
    }

    /**
     * 工具栏：收藏、夜间/日间、交卷
     */
    @Override
    public void onClick(View v) {
        // This is the page the ViewPager last made primary; every toolbar action below applies to
        // it.
        TestReadFragment fragment = pagerAdapter.currentFragment;
        if (v.getId() == R.id.tools_favorite) {
            // Type "1" is a plain favorite; OptionItemClickListener.submit stores wrong answers
            // with type "2".
            fragment.recordFavorite(fragment.data, "1");
            DialogUtil.showMessage(this, "", "已收藏");
        } else if (v.getId() == R.id.tools_night) {
            // A stored value of 1 switches the page to day mode and any other value switches it to
            // night mode; the label then names the other mode.
            if (getSharedPreferences("user", Context.MODE_PRIVATE).getInt("com.beltetix.app.exercise.fragment.nightMode", 0) == 1) {
                fragment.applyDayMode();
                ((TextView) v).setText("夜间");
            } else {
                fragment.applyNightMode();
                ((TextView) v).setText("日间");
            }
        } else if (v.getId() == R.id.tools_finish) {
            DialogUtil.showDialog(this, "提示", "确定交卷吗？", new FinishDialogListener(this), null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks first; the activity closes only through CloseDialogListener.
        DialogUtil.showDialog(this, "提示", "确定关闭答题吗？", new CloseDialogListener(this), null);
    }

    /**
     * Each newly created page is built from its question map and the shared settings map.
     */
    final class ReadPagerAdapter extends FragmentStatePagerAdapter {
        TestReadFragment currentFragment;

        ReadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return TestReadFragment.newInstance(questions.get(position), settings);
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The ViewPager calls this with the page in view, so currentFragment stays null until
            // the first call.
            currentFragment = (TestReadFragment) object;
        }
    }
}
