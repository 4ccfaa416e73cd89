/*
 * Cancel button of the restore-confirmation dialog shown from the more menu. It only dismisses the
 * dialog and leaves local and cloud records untouched.
 */
package com.beltetix.app.exercise.fragment;

import android.content.DialogInterface;

/**
 * 下载云端记录到本机取消按钮事件
 */
final class RestoreCancelListener implements DialogInterface.OnClickListener {
    final MoreItemClickListener moreItemListener;
    RestoreCancelListener(MoreItemClickListener moreItemClickListener) { moreItemListener = moreItemClickListener;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
