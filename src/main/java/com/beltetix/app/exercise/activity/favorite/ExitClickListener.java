/*
 * Dialog button handler that closes the activity held by an ExitDialogHelper, calling
 * overridePendingTransition right after finish() so the exit uses the right_in/right_out
 * animations.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.content.DialogInterface;

import info.ishared.kyzz.R;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final ExitDialogHelper helper;

    ExitClickListener(ExitDialogHelper helper) {
        this.helper = helper;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.helper.activity.finish();
        this.helper.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

}
