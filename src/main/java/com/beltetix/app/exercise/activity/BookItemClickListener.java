/*
 * Opens TestReadActivity for the tapped list row, passing the row object under "param" and the
 * isShowResult flag fixed at construction. Subclasses only pick the flag: "1" shows answers at
 * once, "0" does not.
 */
package com.beltetix.app.exercise.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltetix.app.exercise.activity.testdetail.TestReadActivity;

import info.ishared.kyzz.R;

import java.io.Serializable;

/**
 * 章节列表单击：打开该章节的题目，isShowResult 为 "1" 时直接显示答案
 */
class BookItemClickListener implements AdapterView.OnItemClickListener {
    final Activity activity;
    final String isShowResult;
    BookItemClickListener(Activity activity, String isShowResult) { this.activity = activity; this.isShowResult = isShowResult; }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, TestReadActivity.class);
        // The adapter's item must be Serializable, or this cast fails at click time.
        intent.putExtra("param", (Serializable) parent.getItemAtPosition(position));
        intent.putExtra("isShowResult", isShowResult);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.leftin, R.anim.leftout);
    }
}
