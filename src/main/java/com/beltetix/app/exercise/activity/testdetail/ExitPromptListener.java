/*
 * Asks for confirmation when the back arrow is pressed; only the dialog's OK button runs
 * ExitDialogListener, which receives this listener, while Cancel just closes the dialog.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.view.View;

import com.beltetix.app.exercise.util.DialogUtil;

/**
 * 返回按钮：确认后退出答题
 */
final class ExitPromptListener implements View.OnClickListener {

	final TestReadActivity activity;

	ExitPromptListener(TestReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DialogUtil.showDialog(activity, "提示", "确定退出答题吗？", new ExitDialogListener(this), null);
	}
}
