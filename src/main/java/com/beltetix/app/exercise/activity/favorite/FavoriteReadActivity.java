/*
 * Reader for saved questions. onCreate loads the favourite or wrong-answer list from the local
 * userdb, expands each entry into its full question rows, and pages through them with one
 * FavoriteReadFragment per question. A sliding panel holds a six-column grid of question numbers,
 * and the toolbar acts on whichever fragment the pager last made primary. Answer state lives in
 * each question map under mydata and is_right, which the fragments, the toolbar reset and the grid
 * adapter all share.
 */
package com.beltetix.app.exercise.activity.favorite;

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
import com.beltetix.kmf.android.data.context.DataContext;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.ishared.kyzz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏、我的错题：重做、移除已收藏的题目
 */
public class FavoriteReadActivity extends AppCompatActivity implements View.OnClickListener {
    SlidingUpPanelLayout slidingPanel;
    /**
     * Both the pager adapter and the grid adapter are fed from this list.
     */
    List questionList = new ArrayList();
    int currentPosition;
    Map params = new HashMap();
    ViewPager viewPager;
    FavoriteTopicAdapter topicAdapter;
    int selectedPosition;
    int lastPosition;
    BitmapMemoryCache memoryCache;
    BitmapDiskCache diskCache;
    Map extras = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params.put("param1", getIntent().getStringExtra("param1"));
        params.put("param2", getIntent().getStringExtra("param2"));
        // A param1 of "error" selects the wrong-answer list (type 2); any other value selects
        // favourites (type 1).
        boolean error = "error".equals(params.get("param1"));
        List favorites = DataContext.getContext().doBexById("favorite_list", "dataBaseName=userdb&a=" + (error ? "2" : "1")).getItems();
        for (Object favorite : favorites) {
            // Each favourite row holds only test_id, so test_detail fetches the full question rows
            // for it. A favourite with no matching question adds nothing.
            questionList.addAll(DataContext.getContext().doBexById("test_detail", "a=" + ((Map) favorite).get("test_id")).getItems());
        }
        // Checked before setContentView, so an empty list closes the screen without building any
        // views.
        if (questionList.isEmpty()) {
            DialogUtil.showMessage(this, "", error ? "暂无错题" : "暂无收藏");
            finish();
            return;
        }
        setContentView(R.layout.activity_read);
        memoryCache = new BitmapMemoryCache();
        diskCache = new BitmapDiskCache(this);
        // "0" makes every page open with answers hidden, and the same map goes to each fragment.
        extras.put("isShowResult", "0");
        ((TextView) findViewById(R.id.title_text)).setText(error ? "我的错题" : "我的收藏");
        findViewById(R.id.left_btn).setOnClickListener(new ExitDialogHelper(this));

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ReadPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept in step with the pager so that showCardNumber labels the page now showing.
                currentPosition = position;
                showCardNumber();
            }
        });
        showCardNumber();

        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        topicAdapter = new FavoriteTopicAdapter(this);
        topicAdapter.setItems(questionList);
        topicAdapter.setOnTopicClickListener(new TopicSelectListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.topic_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(topicAdapter);

        findViewById(R.id.tools_card_TextView).setOnClickListener(new ExpandPanelClickListener(this));
        findViewById(R.id.tools_card_pic).setOnClickListener(new ExpandPanelClickListener(this));
        findViewById(R.id.panel_close).setOnClickListener(new CollapsePanelClickListener(this));
        findViewById(R.id.tools_remove).setOnClickListener(new NextTopicClickListener(this));
        findViewById(R.id.tools_favorite).setOnClickListener(this);
        findViewById(R.id.tools_night).setOnClickListener(this);
        findViewById(R.id.tools_reset).setOnClickListener(this);
        findViewById(R.id.tools_finish).setVisibility(View.GONE);
    }

    /**
     * Shows the current question's own sequence_number over the list size, not the page index; for
     * example, sequence 12 among 30 saved questions gives "12/30".
     */
    private void showCardNumber() {
        ((TextView) findViewById(R.id.tools_card_TextView)).setText(((Map) questionList.get(currentPosition)).get("sequence_number") + "/" + questionList.size());
    }

    /**
     * 工具栏：收藏、夜间/日间、重做
     */
    @Override
    public void onClick(View v) {
        // The fragment last passed to setPrimaryItem, that is, the page on screen.
        FavoriteReadFragment fragment = ((ReadPagerAdapter) viewPager.getAdapter()).currentFragment;
        if (v.getId() == R.id.tools_favorite) {
            fragment.recordFavorite(fragment.questionData, "1");
            DialogUtil.showMessage(this, "", "已收藏");
        } else if (v.getId() == R.id.tools_night) {
            // The stored mode decides which way to switch, and the button label then names the
            // mode the next tap switches to.
            if (getSharedPreferences("user", Context.MODE_PRIVATE).getInt("com.beltetix.app.exercise.fragment.nightMode", 0) == 1) {
                fragment.applyDayMode();
                ((TextView) v).setText("夜间");
            } else {
                fragment.applyNightMode();
                ((TextView) v).setText("日间");
            }
        } else if (v.getId() == R.id.tools_reset) {
            // Removing both keys clears the answer and its result from the shared map, so the
            // fragment and the grid redraw the question as unanswered.
            fragment.questionData.remove("mydata");
            fragment.questionData.remove("is_right");
            fragment.onAnswerReset();
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back press asks for confirmation first; FinishClickListener handles the confirm action.
        DialogUtil.showDialog(this, "提示", "确定结束练习吗？", new FinishClickListener(this), null);
    }

    /**
     * 从收藏(type "1")或错题(type "2")中移除
     */
    static void removeFavorite(FavoriteReadActivity activity, Map question, String type) {
        // For example, question id 57 with type "2" sends "dataBaseName=userdb&a=57&b=2".
        DataContext.getContext().doBexById("favorite_del_byID", "dataBaseName=userdb&a=" + question.get("id") + "&b=" + type);
        DialogUtil.showMessage(activity, "", "已移除");
    }

    /**
     * Builds a FavoriteReadFragment for each position on demand from questionList with the shared
     * extras, and records the primary fragment for the toolbar.
     */
    final class ReadPagerAdapter extends FragmentStatePagerAdapter {
        FavoriteReadFragment currentFragment;

        ReadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return FavoriteReadFragment.newInstance((Map) questionList.get(position), extras);
        }

        @Override
        public int getCount() {
            return questionList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Updated whenever the pager settles on a page. It is null until the first call, so
            // toolbar clicks depend on this having run.
            currentFragment = (FavoriteReadFragment) object;
        }
    }
}
