/*
 * Dialog button handler that finishes TestReadActivity and plays the right_in/right_out slide
 * transition as the screen closes.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.content.DialogInterface;

import info.ishared.kyzz.R;

final class FinishDialogListener implements DialogInterface.OnClickListener {

	final TestReadActivity activity;

	FinishDialogListener(TestReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
