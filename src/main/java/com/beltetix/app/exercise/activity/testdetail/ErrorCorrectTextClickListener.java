/*
 * Opens the error-report screen from the text label by running a new SubmitErrorClickListener, so
 * the label and the icon behave alike.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.view.View;

/**
 * “纠错”文字：与纠错图标相同，打开纠错界面
 */
final class ErrorCorrectTextClickListener implements View.OnClickListener {

	final TestReadFragment fragment;

	ErrorCorrectTextClickListener(TestReadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		new SubmitErrorClickListener(fragment).onClick(v);
	}
}
