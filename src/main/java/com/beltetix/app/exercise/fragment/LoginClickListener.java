/*
 * Opens the login screen when the personal-center login text is tapped. It starts LoginActivity
 * from the fragment's context with a null "param" extra, then applies the leftin/leftout slide
 * animation to the hosting activity.
 */
package com.beltetix.app.exercise.fragment;

import android.content.Intent;
import android.view.View;

import com.beltetix.app.exercise.activity.LoginActivity;

import info.ishared.kyzz.R;

import java.io.Serializable;

final class LoginClickListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;
    LoginClickListener(PersonalCenterFragment personalCenterFragment) { fragment = personalCenterFragment; }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        intent.putExtra("param", (Serializable) null);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);
    }
}
