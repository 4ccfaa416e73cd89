/*
 * On a dialog button click, finishes the activity held by the wrapped ExitPromptListener and
 * applies the right_in/right_out slide transition.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.content.DialogInterface;

import info.ishared.kyzz.R;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	final ExitPromptListener prompt;

	ExitDialogListener(ExitPromptListener prompt) {
		this.prompt = prompt;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.prompt.activity.finish();
		this.prompt.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
