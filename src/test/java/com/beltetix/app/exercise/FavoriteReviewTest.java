/*
 * Robolectric tests for the two review screens opened from the main menu: one lists favourited
 * questions and the other lists wrongly answered ones. Each test first makes state on the exercise
 * screen, either by a wrong answer or by a favourite tap. It then opens the review screen and
 * checks its title, its counter, toasts, dialogs and which result views are visible. The helpers
 * find question pages by the number that starts their text. They also idle the main looper after
 * every tap, so work the app posts has run before the next assertion.
 */
package com.beltetix.app.exercise;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetix.app.exercise.activity.HomePageActivity;
import com.beltetix.app.exercise.activity.SubmitErrorActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import info.ishared.kyzz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.beltetix.app.exercise.AppTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FavoriteReviewTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts from its own freshly
     * started home screen.
     */
    HomePageActivity home = startHome();

    /** Main menu row (3 favourites, 4 errors) opened; its screen. */
    AppCompatActivity open(int row) {
        clickRow((ListView) tab(home, 0).findViewById(R.id.list_view), row);
        return next(home);
    }

    /** 专项练习 -> first book: the exercise screen (questions 1 single, 2 multi, 3 judge). */
    AppCompatActivity exercise() {
        AppCompatActivity special = open(0);
        clickRow((ListView) special.findViewById(R.id.list_view), 0);
        return next(special);
    }

    /** Questions 1 and 2 answered wrong in the exercises; the errors screen. */
    AppCompatActivity twoErrors() {
        AppCompatActivity ex = exercise();
        // Option index 1 of question 1 is B, and the reset test shows its right answer is A, so
        // this tap records an error. A single-choice tap answers at once, but question 2 is
        // multiple choice and only counts after the confirm button below.
        tapOption(page(ex, "1"), 1);
        View q2 = page(ex, "2");
        tapOption(q2, 3);
        click(q2.findViewById(R.id.multi_button));
        // Opened after both answers, so the errors list holds two questions and its counter starts
        // at 1/2.
        return open(4);
    }

    /** The page of the question with this sequence number. */
    static View page(AppCompatActivity a, String seq) {
        // Only fragments whose view has been created can match, and one with no view yet is
        // skipped. If nothing matches, the search fails with an AssertionError instead of
        // returning null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            // The trailing dot keeps a search for "1" from matching a question numbered "10." or
            // "12.".
            if (v != null && text(v, R.id.tv_question).startsWith(seq + ".")) return v;
        }
        throw new AssertionError("no page " + seq);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void tapOption(View page, int i) {
        clickRow((ListView) page.findViewById(R.id.list_view), i);
        // Runs whatever the click posted to the main thread, so result views and toasts are in
        // place for the assertions that follow.
        ShadowLooper.idleMainLooper();
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wrongAnswerInExercisesShowsUnderErrors() {
        tapOption(page(exercise(), "1"), 1);
        AppCompatActivity errors = open(4);
        assertEquals("我的错题", text(errors.getWindow().getDecorView(), R.id.title_text));
        // The counter reads the shown question's number over the list's size, so one wrong answer
        // gives 1/1.
        assertEquals("1/1", text(errors.getWindow().getDecorView(), R.id.tools_card_TextView));
        assertTrue(text(page(errors, "1"), R.id.tv_question).contains("直接理论来源"));
    }

    @Test
    public void favouritedQuestionShowsUnderFavourites() {
        click(exercise().findViewById(R.id.tools_favorite));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        AppCompatActivity favs = open(3);
        assertEquals("我的收藏", text(favs.getWindow().getDecorView(), R.id.title_text));
        assertEquals("1/1", text(favs.getWindow().getDecorView(), R.id.tools_card_TextView));
        // page throws if question 1 is not among the favourites' pages, so this line is the check.
        page(favs, "1");
    }

    @Test
    public void emptyListShowsMessageAndCloses() {
        AppCompatActivity favs = open(3);
        assertEquals("暂无收藏", ShadowToast.getTextOfLatestToast());
        // With nothing favourited, the screen shows its message and finishes itself at once.
        assertTrue(favs.isFinishing());
    }

    @Test
    public void answeringAgainShowsResultAtOnceAndResetHidesIt() {
        tapOption(page(exercise(), "1"), 1);
        AppCompatActivity errors = open(4);
        View p = page(errors, "1");
        View result = p.findViewById(R.id.answerLayout);
        // On the errors screen a question starts unanswered, so no result shows even though it was
        // answered wrong before.
        assertEquals(View.GONE, result.getVisibility());
        tapOption(p, 2);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.errorLinearLayout).getVisibility());
        // Tapping index 2 picks C, and the result lists the right answer A next to the chosen C.
        assertEquals("A", text(p, R.id.rightTextView));
        assertEquals("C", text(p, R.id.errorTextView));
        // Reset clears the shown result so the same page can be answered again. Index 0 is the
        // right answer A, which shows the right-answer row and hides the error row.
        click(errors.findViewById(R.id.tools_reset));
        assertEquals(View.GONE, result.getVisibility());
        tapOption(p, 0);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.rightLinearLayout).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.errorLinearLayout).getVisibility());
    }

    @Test
    public void multiChoiceNeedsAChoiceAndIsRightOnlyWithAllRightOptions() {
        AppCompatActivity ex = exercise();
        View q2 = page(ex, "2");
        tapOption(q2, 3);
        click(q2.findViewById(R.id.multi_button));
        View p = page(open(4), "2");
        View result = p.findViewById(R.id.answerLayout);
        click(p.findViewById(R.id.multi_button));
        assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, result.getVisibility());
        tapOption(p, 0);
        tapOption(p, 1);
        tapOption(p, 3);
        // Tapping option 3 a second time deselects it, leaving A and B chosen; nothing shows until
        // the confirm button is pressed.
        tapOption(p, 3);
        assertEquals(View.GONE, result.getVisibility());
        click(p.findViewById(R.id.multi_button));
        assertEquals(View.VISIBLE, p.findViewById(R.id.errorLinearLayout).getVisibility());
        // The error row shows the chosen AB, which this question does not accept as right.
        assertEquals("AB", text(p, R.id.errorTextView));
    }

    @Test
    public void removingTakesQuestionOffListAndUserdbAndLastOneCloses() {
        AppCompatActivity errors = twoErrors();
        assertEquals("1/2", text(errors.getWindow().getDecorView(), R.id.tools_card_TextView));
        click(errors.findViewById(R.id.tools_remove));
        assertEquals("已移除", ShadowToast.getTextOfLatestToast());
        // After question 1 of two is removed, the pager stays open on question 2 and the counter
        // reads 2/1: question number 2, one left.
        assertEquals("2/1", text(errors.getWindow().getDecorView(), R.id.tools_card_TextView));
        assertFalse(errors.isFinishing());
        // Reopening from the menu shows the removal was stored, not just taken off the open list.
        // Removing the last question finishes the screen, and a later open finishes at once
        // because the list is empty.
        AppCompatActivity again = open(4);
        assertEquals("2/1", text(again.getWindow().getDecorView(), R.id.tools_card_TextView));
        click(again.findViewById(R.id.tools_remove));
        assertTrue(again.isFinishing());
        assertTrue(open(4).isFinishing());
    }

    @Test
    public void topicCardJumpsToTheTappedNumberAndCollapses() {
        AppCompatActivity errors = twoErrors();
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) errors.findViewById(R.id.sliding_layout);
        // Tapping the counter expands the sliding topic card and hides the bottom toolbar while
        // the card is open.
        click(errors.findViewById(R.id.tools_card_TextView));
        settle(panel);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.GONE, errors.findViewById(R.id.tools).getVisibility());
        RecyclerView card = (RecyclerView) errors.findViewById(R.id.topic_recycler);
        // The holder is created and bound by hand at position 1, so the test has an item view for
        // question 2 to click.
        RecyclerView.ViewHolder h = card.getAdapter().createViewHolder(card, 0);
        card.getAdapter().bindViewHolder(h, 1);
        assertEquals("2", ((TextView) h.itemView.findViewById(R.id.tv_id)).getText().toString());
        click(h.itemView);
        settle(panel);
        // The tap moves the pager to index 1, which shows question 2 (2/2), collapses the card and
        // brings the toolbar back. The close button below collapses the card the same way.
        assertEquals(1, ((ViewPager) errors.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("2/2", text(errors.getWindow().getDecorView(), R.id.tools_card_TextView));
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(View.VISIBLE, errors.findViewById(R.id.tools).getVisibility());
        click(errors.findViewById(R.id.tools_card_TextView));
        settle(panel);
        click(errors.findViewById(R.id.panel_close));
        settle(panel);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(View.VISIBLE, errors.findViewById(R.id.tools).getVisibility());
    }

    @Test
    public void errorCorrectionOpensReportWithTheQuestion() {
        tapOption(page(exercise(), "1"), 1);
        AppCompatActivity errors = open(4);
        View p = page(errors, "1");
        click(p.findViewById(R.id.error_correct_textView));
        // The correction link starts the report screen, which receives the question shown on the
        // page.
        AppCompatActivity report = next(errors);
        assertTrue(report instanceof SubmitErrorActivity);
        assertTrue(text(report.getWindow().getDecorView(), R.id.tv_question).startsWith("1.马克思主义哲学"));
        click(p.findViewById(R.id.error_correct_pic));
        assertTrue(next(errors) instanceof SubmitErrorActivity);
    }

    @Test
    public void backAsksFirstAndOkCloses() {
        tapOption(page(exercise(), "1"), 1);
        AppCompatActivity errors = open(4);
        // Back and the title bar's left button show two different prompts; Cancel leaves the
        // screen open, OK finishes it.
        errors.onBackPressed();
        assertEquals("确定结束练习吗？", dialogMessage());
        pressDialog(CANCEL);
        ShadowLooper.idleMainLooper();
        assertFalse(errors.isFinishing());
        click(errors.findViewById(R.id.left_btn));
        assertEquals("确定退出吗？", dialogMessage());
        pressDialog(OK);
        ShadowLooper.idleMainLooper();
        assertTrue(errors.isFinishing());
    }

    @Test
    public void nightSwitchTogglesPageColours() {
        AppCompatActivity errors = twoErrors();
        TextView night = (TextView) errors.findViewById(R.id.tools_night);
        TextView q = (TextView) page(errors, "1").findViewById(R.id.tv_question);
        // Each tap swaps the switch's label and the question colour, white text for night and
        // black for day, so two taps restore the start.
        click(night);
        assertEquals("日间", night.getText().toString());
        assertEquals(Color.WHITE, q.getCurrentTextColor());
        click(night);
        assertEquals("夜间", night.getText().toString());
        assertEquals(Color.BLACK, q.getCurrentTextColor());
    }
}
