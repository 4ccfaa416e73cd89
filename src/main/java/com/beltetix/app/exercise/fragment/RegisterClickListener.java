/*
 * Opens the registration screen when the personal-center button is tapped in the unregistered
 * state. It starts RegisterActivity from the fragment's context with a null "param" extra, then
 * applies the leftin/leftout slide animation.
 */
package com.beltetix.app.exercise.fragment;

import android.content.Intent;
import android.view.View;

import com.beltetix.app.exercise.activity.RegisterActivity;

import info.ishared.kyzz.R;

import java.io.Serializable;

final class RegisterClickListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;
    RegisterClickListener(PersonalCenterFragment personalCenterFragment) { fragment = personalCenterFragment; }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), RegisterActivity.class);
        intent.putExtra("param", (Serializable) null);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);
    }
}
