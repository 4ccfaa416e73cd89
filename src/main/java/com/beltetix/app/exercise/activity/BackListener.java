/*
 * Title-bar back handler shared by many screens: a click finishes the given activity and slides it
 * out with the right_in/right_out animations.
 */
package com.beltetix.app.exercise.activity;

import android.app.Activity;
import android.view.View;

import info.ishared.kyzz.R;

/**
 * 标题栏返回按钮：关闭当前界面
 */
class BackListener implements View.OnClickListener {
    final Activity activity;
    BackListener(Activity activity) { this.activity = activity; }
    @Override
    public final void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
