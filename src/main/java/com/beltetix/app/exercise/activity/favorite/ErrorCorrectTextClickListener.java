/*
 * Gives the text label the same behaviour as the icon by passing each click to a new
 * ErrorCorrectPicClickListener.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.view.View;

/**
 * “纠错”文字：与纠错图标相同，打开纠错界面
 */
final class ErrorCorrectTextClickListener implements View.OnClickListener {
    final FavoriteReadFragment fragment;

    ErrorCorrectTextClickListener(FavoriteReadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        new ErrorCorrectPicClickListener(fragment).onClick(view);
    }
}
