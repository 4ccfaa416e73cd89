/*
 * Back button on the favourites reader: it asks for confirmation, and the confirm action is
 * handled by an ExitClickListener built with this helper.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.view.View;

import com.beltetix.app.exercise.util.DialogUtil;

/**
 * 返回按钮：确认后退出
 */
final class ExitDialogHelper implements View.OnClickListener {
    final FavoriteReadActivity activity;

    ExitDialogHelper(FavoriteReadActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        DialogUtil.showDialog(activity, "提示", "确定退出吗？", new ExitClickListener(this), null);
    }
}
