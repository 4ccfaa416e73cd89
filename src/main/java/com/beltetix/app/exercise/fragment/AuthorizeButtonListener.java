/*
 * Opens ProductPriceActivity from the personal center with a null "param" extra, then plays the
 * leftin/leftout transition, which must come after startActivity to apply to that launch.
 */
package com.beltetix.app.exercise.fragment;

import android.content.Intent;
import android.view.View;

import com.beltetix.app.exercise.activity.ProductPriceActivity;

import info.ishared.kyzz.R;

import java.io.Serializable;

/**
 * 授权按钮：打开产品价格界面
 */
final class AuthorizeButtonListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;
    AuthorizeButtonListener(PersonalCenterFragment personalCenterFragment) { fragment = personalCenterFragment; }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), ProductPriceActivity.class);
        intent.putExtra("param", (Serializable) null);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);
    }
}
