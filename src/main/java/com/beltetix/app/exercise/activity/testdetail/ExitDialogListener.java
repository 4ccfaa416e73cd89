package com.beltetix.app.exercise.activity.testdetail;

import android.content.DialogInterface;

import info.ishared.kyzz.R;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	final ExitPromptListener activity;

	ExitDialogListener(ExitPromptListener activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.activity.finish();
		this.activity.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
