/*
 * Dialog button handler that closes FavoriteReadActivity directly, applying the right_in/right_out
 * transition right after finish() so the exit uses it.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.content.DialogInterface;

import info.ishared.kyzz.R;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final FavoriteReadActivity activity;

    FinishClickListener(FavoriteReadActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

}
