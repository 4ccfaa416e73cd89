/*
 * Cancel button of the upload-confirmation dialog shown from the more menu. It only dismisses the
 * dialog, so nothing is uploaded.
 */
package com.beltetix.app.exercise.fragment;

import android.content.DialogInterface;

/**
 * 同步云端取消按钮事件
 */
final class SyncCancelListener implements DialogInterface.OnClickListener {
    final MoreItemClickListener moreItemListener;
    SyncCancelListener(MoreItemClickListener moreItemClickListener) { moreItemListener = moreItemClickListener;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
