/*
 * Robolectric tests of the practice path: a main menu row, the book list with its counts, answer
 * screen pages, the answer card, error reports and result mode. openList keeps the book list's
 * controller in a field so a test can restart that screen and read refreshed counts; openBook
 * starts the answer screen from a book row. page finds a question's fragment by its sequence
 * number. Some tests read the app's SQLite files userdb.db and server.db directly.
 */
package com.beltetix.app.exercise;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetix.app.exercise.activity.HomePageActivity;
import com.beltetix.app.exercise.activity.testdetail.TestReadActivity;
import com.beltetix.app.exercise.activity.testdetail.TestReadFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import info.ishared.kyzz.R;

import java.util.Map;

import static com.beltetix.app.exercise.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterAnswerTest {
    /**
     * Controller of the book list screen opened last by openList; openBook and firstRow depend on
     * it.
     */
    private ActivityController<Activity> list;

    /** Opens main menu row {@code menuRow} (0 专项, 1 题型, 2 必考考点), keeping its controller. */
    @SuppressWarnings("unchecked")
    private ListView openList(int menuRow) throws Exception {
        HomePageActivity home = startHome();
        clickRow((ListView) tab(home, 0).findViewById(R.id.list_view), menuRow);
        android.content.Intent intent = shadowOf(home).getNextStartedActivity();
        // The list screen is built here instead of through next, so its controller stays available
        // for lifecycle calls.
        list = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        return (ListView) list.get().findViewById(R.id.list_view);
    }

    private TestReadActivity openBook(int menuRow, int bookRow) throws Exception {
        ListView books = openList(menuRow);
        clickRow(books, bookRow);
        // The book row asks the list screen, not home, to start the answer screen.
        return next(list.get());
    }

    /** The first row the list shows on screen. */
    private View firstRow() {
        // Lets the list lay out its rows before the first visible child is read.
        ShadowLooper.idleMainLooper();
        return ((ListView) list.get().findViewById(R.id.list_view)).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page of question {@code position}, after the pager moved there. */
    private static TestReadFragment page(TestReadActivity read, int position) {
        ViewPager pager = (ViewPager) read.findViewById(R.id.view_pager);
        // Jumps without animation; the idle lets the pager create and attach the pages around it.
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // The fragment manager holds neighbouring pages too, so each is matched by its 1-based
        // sequence_number: position 2 looks for "3". Every fragment here is cast to
        // TestReadFragment.
        for (Fragment f : read.getSupportFragmentManager().getFragments()) {
            TestReadFragment p = (TestReadFragment) f;
            if (String.valueOf(position + 1).equals(p.data.get("sequence_number"))) {
                return p;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static ListView options(TestReadFragment p) {
        return (ListView) p.rootView.findViewById(R.id.list_view);
    }

    private static int resOf(android.graphics.drawable.Drawable d) {
        // The resource id Robolectric recorded when the drawable was created, used to compare
        // backgrounds and icons.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void listShowsCountsAndBackClosesIt() throws Exception {
        openList(0);
        View row = firstRow();
        // The first book of menu row 0 has 3 questions, none answered, wrong or favorited.
        assertEquals("马克思主义基本原理", text(row, R.id.item_name));
        assertEquals("0/3", text(row, R.id.all_count));
        assertEquals("0道", text(row, R.id.error_count));
        assertEquals("0道", text(row, R.id.favorite_count));
        // Level 0 goes with no answered questions.
        assertEquals(0, ((ImageView) row.findViewById(R.id.iv_image_clip_left)).getDrawable().getLevel());
        // The back button finishes the list and plays right_in.
        list.get().findViewById(R.id.left_btn).performClick();
        assertTrue(list.get().isFinishing());
        assertEquals(R.anim.right_in, shadowOf(list.get()).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void aFailedCountQueryShowsAMessageInsteadOfFailing() throws Exception {
        for (int menuRow = 0; menuRow < 3; menuRow++) {
            ListView books = openList(menuRow);
            // The first call builds the row while the record table exists; after dropping that
            // table in userdb.db, building the row again must show the my_bookcount_list toast
            // instead of throwing.
            books.getAdapter().getView(0, null, books);
            SQLiteDatabase db = SQLiteDatabase.openDatabase(list.get().getDatabasePath("userdb.db").getPath(), null, 0);
            db.execSQL("DROP TABLE IF EXISTS record");
            db.close();
            books.getAdapter().getView(0, null, books);
            assertEquals("my_bookcount_list错误", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rowsOpenQuestionsInAnswerOrShowResultMode() throws Exception {
        // Menu rows 0 and 1 open in answer mode, and row 2 opens in show-result mode.
        String[] modes = {"0", "0", "1"};
        for (int i = 0; i < 3; i++) {
            TestReadActivity read = openBook(i, 0);
            assertEquals(modes[i], read.getIntent().getStringExtra("isShowResult"));
            // The title bar shows the book name passed in the "param" extra.
            assertEquals(((Map) read.getIntent().getSerializableExtra("param")).get("name"), text(read.getWindow().getDecorView(), R.id.title_text));
        }
    }

    @Test
    public void answersAreRecordedWrongOnesListedAndCountsChange() throws Exception {
        TestReadActivity read = openBook(0, 0);
        TestReadFragment first = page(read, 0);
        // Option 1 of the first question is wrong, and option 0 of the third is right.
        clickRow(options(first), 1);
        assertEquals("0", first.data.get("is_right"));
        TestReadFragment third = page(read, 2);
        clickRow(options(third), 0);
        assertEquals("1", third.data.get("is_right"));
        // page(read, 2) made the third question current, so the favorite goes to it.
        read.findViewById(R.id.tools_favorite).performClick();

        RecyclerView card = (RecyclerView) read.findViewById(R.id.topic_recycler);
        ShadowLooper.idleMainLooper();
        View number = card.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_id);
        // An answered number on the card gets the bg_topic_over background.
        assertEquals(R.drawable.bg_topic_over, resOf(number.getBackground()));

        read.onBackPressed();
        pressDialog(OK);
        ShadowLooper.idleMainLooper();
        assertTrue(read.isFinishing());
        // Restarting the list screen makes it reload its counts.
        list.pause().stop().restart().start().resume();
        View row = firstRow();
        // Two of three questions are answered, the first of them wrong, and the favorite is
        // counted too.
        assertEquals("2/3", text(row, R.id.all_count));
        assertEquals("1道", text(row, R.id.error_count));
        assertEquals("1道", text(row, R.id.favorite_count));
        // 6666 matches 2 × 10000 / 3 in integer division, 10000 being a drawable's full level.
        assertEquals(6666, ((ImageView) row.findViewById(R.id.iv_image_clip_left)).getDrawable().getLevel());
    }

    @Test
    public void multipleChoiceIsSubmittedByTheButtonNotEmpty() throws Exception {
        TestReadActivity read = openBook(0, 0);
        // Page 1 holds a multiple-choice question, so the submit button shows.
        TestReadFragment p = page(read, 1);
        View submit = p.rootView.findViewById(R.id.multi_button);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());
        // An empty submit records nothing.
        assertNull(p.data.get("is_right"));
        clickRow(options(p), 0);
        clickRow(options(p), 1);
        // Marking options alone records no answer.
        assertNull(p.data.get("is_right"));
        // exercise_option_s is the marked icon of option 1.
        assertEquals(R.drawable.exercise_option_s, resOf(((ImageView) options(p).getAdapter().getView(1, null, options(p)).findViewById(R.id.image_icon)).getDrawable()));
        submit.performClick();
        // Marks {0,1} are wrong and marks {0,1,2} are right, so this question's right options are
        // exactly 0, 1 and 2.
        assertEquals("0", p.data.get("is_right"));
        clickRow(options(p), 2);
        submit.performClick();
        assertEquals("1", p.data.get("is_right"));
    }

    @Test
    public void showResultModeShowsRightLettersWithOptionsDisabled() throws Exception {
        // Menu row 2 opens in show-result mode; the first page of book row 1 shows answer letter D
        // with the option list disabled.
        TestReadFragment p = page(openBook(2, 1), 0);
        assertEquals(View.VISIBLE, p.rootView.findViewById(R.id.answerLayout).getVisibility());
        assertEquals("D", text(p.rootView, R.id.rightTextView));
        assertFalse(options(p).isEnabled());
    }

    @Test
    public void topicCardNumberJumpsAndCollapses() throws Exception {
        TestReadActivity read = openBook(0, 0);
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) read.findViewById(R.id.sliding_layout);
        read.findViewById(R.id.tools_card_TextView).performClick();
        settle(panel);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.GONE, read.findViewById(R.id.tools).getVisibility());
        RecyclerView card = (RecyclerView) read.findViewById(R.id.topic_recycler);
        // Tapping number 3 (position 2) jumps the pager there and collapses the card, which brings
        // the toolbar back.
        card.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(panel);
        assertEquals(2, ((ViewPager) read.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(View.VISIBLE, read.findViewById(R.id.tools).getVisibility());
    }

    @Test
    public void errorReportIsSentAndAnEmptyOneRefused() throws Exception {
        TestReadActivity read = openBook(0, 0);
        // The text label opens the same report screen as the icon, showing the question with its
        // number.
        page(read, 0).rootView.findViewById(R.id.error_correct_textView).performClick();
        Activity report = next(read);
        assertEquals("1.马克思主义哲学的直接理论来源是（　）。", text(report.getWindow().getDecorView(), R.id.tv_question));
        // An empty report is refused with a toast, and the screen stays open.
        report.findViewById(R.id.button).performClick();
        assertEquals("请填写错误内容", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        ((EditText) report.findViewById(R.id.error_editText)).setText("答案有误");
        report.findViewById(R.id.button).performClick();
        assertTrue(report.isFinishing());
        // The accepted report is stored as one row of error_report in server.db, with test_id "1"
        // and the typed text.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(report.getDatabasePath("server.db").getPath(), null, 0);
        Cursor c = db.rawQuery("SELECT test_id, content FROM error_report", null);
        assertTrue(c.moveToFirst());
        assertEquals("1", c.getString(0));
        assertEquals("答案有误", c.getString(1));
        assertEquals(1, c.getCount());
        c.close();
        db.close();
    }

    @Test
    public void questionPictureIsShown() throws Exception {
        // The first question of book row 1 in menu 0 has a picture.
        TestReadFragment p = page(openBook(0, 1), 0);
        assertNotNull(((ImageView) p.rootView.findViewById(R.id.question_pic)).getDrawable());
    }
}
