/*
 * Error-report screen for one question. onCreate reads the question map passed as "param" and
 * shows its number and text. onClick sends the trimmed report to the server action
 * error_report_add, together with the question id and the stored mobile. A flag of 1 or more
 * thanks the user and closes the screen; otherwise the screen stays open for another try.
 */
package com.beltetix.app.exercise.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetix.app.exercise.util.DialogUtil;
import com.beltetix.kmf.android.data.context.DataContext;

import info.ishared.kyzz.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 题目纠错：显示题目，提交用户填写的错误说明
 */
public class SubmitErrorActivity extends AppCompatActivity implements View.OnClickListener {
    Map question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_error);
        // The caller must pass a map here, because both onCreate and onClick read fields from it.
        question = (Map) getIntent().getSerializableExtra("param");
        ((TextView) findViewById(R.id.title_text)).setText("纠错");
        findViewById(R.id.left_btn).setOnClickListener(new BackListener(this));
        ((TextView) findViewById(R.id.tv_question)).setText((question.get("sequence_number") + "." + question.get("question")).replace("\\n", "\n"));
        findViewById(R.id.button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String content = ((EditText) findViewById(R.id.error_editText)).getText().toString().trim();
        if (content.length() == 0) {
            DialogUtil.showMessage(this, "提示", "请填写错误内容");
            return;
        }
        Map map = new HashMap();
        map.put("test_id", "" + question.get("id"));
        map.put("content", content);
        map.put("mobile", getSharedPreferences("user", Context.MODE_PRIVATE).getString("com.beltetix.app.exercise.activity.User_mobile", ""));
        if (DataContext.getContext().doBexById("error_report_add", map).getFlag() < 1) {
            DialogUtil.showMessage(this, "提示", "提交失败，请稍后再试");
            return;
        }
        DialogUtil.showMessage(this, "提示", "提交成功，谢谢您的反馈");
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
