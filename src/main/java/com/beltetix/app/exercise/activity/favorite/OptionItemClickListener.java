/*
 * Handles option taps on a question page, where mydata is a map keyed by option position strings.
 * For types 2 and 10, a tap toggles its key and only redraws the page. For any other type, the tap
 * replaces mydata with that one option and submits at once. submit is also the final step for
 * MultiAnswerClickListener.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

/**
 * 选项单击：单选、判断题即作答；多选题只标记选项，由提交按钮作答
 */
final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteReadFragment fragment;

    OptionItemClickListener(FavoriteReadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int testType = Integer.parseInt((String) fragment.questionData.get("test_type"));
        Map myAnswer = (Map) fragment.questionData.get("mydata");
        String key = String.valueOf(position);
        if (testType == 2 || testType == 10) {
            if (myAnswer == null) {
                myAnswer = new HashMap();
                fragment.questionData.put("mydata", myAnswer);
            }
            // remove returns null only when the key was absent, so one call both unselects an
            // option and detects a new pick.
            if (myAnswer.remove(key) == null) {
                myAnswer.put(key, "1");
            }
            fragment.onAnswerChanged();
            return;
        }
        myAnswer = new HashMap();
        myAnswer.put(key, "1");
        fragment.questionData.put("mydata", myAnswer);
        // The option's is_right becomes the result string; for example, 1 gives "1".
        submit(fragment, String.valueOf(fragment.answerItems.get(position).get("is_right")));
    }

    /**
     * 记录答题结果并立即显示
     */
    static void submit(FavoriteReadFragment fragment, String isRight) {
        fragment.questionData.put("is_right", isRight);
        FavoriteReadFragment.saveAnswerRecord(fragment.questionData, isRight);
        fragment.onAnswerChanged();
        ((FavoriteReadActivity) fragment.getActivity()).topicAdapter.notifyDataSetChanged();
    }
}
