/*
 * Submit button for multi-choice questions. It compares the selected option positions in mydata
 * with each option's is_right flag and passes the result to OptionItemClickListener.submit.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.view.View;

import com.beltetix.app.exercise.util.DialogUtil;

import java.util.Map;

/**
 * 多选题提交：所选恰为全部正确选项才算答对
 */
final class MultiAnswerClickListener implements View.OnClickListener {
    final FavoriteReadFragment fragment;

    MultiAnswerClickListener(FavoriteReadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        Map myAnswer = (Map) fragment.questionData.get("mydata");
        if (myAnswer == null || myAnswer.isEmpty()) {
            DialogUtil.showMessage(fragment.getActivity(), "", "请先选择答案");
            return;
        }
        String isRight = "1";
        // Every option must match. For example, is_right 1,0,1 with picks {"0","2"} gives "1", but
        // picks {"0"} miss option 2 and give "0".
        for (int i = 0; i < fragment.answerItems.size(); i++) {
            boolean right = 1 == (Integer) fragment.answerItems.get(i).get("is_right");
            if (right != myAnswer.containsKey(String.valueOf(i))) {
                isRight = "0";
            }
        }
        OptionItemClickListener.submit(fragment, isRight);
    }
}
