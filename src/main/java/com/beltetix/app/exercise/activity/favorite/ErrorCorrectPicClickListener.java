/*
 * Opens SubmitErrorActivity for the question shown in the fragment. It passes
 * fragment.questionData under "param", the key that activity reads, and plays the left-in
 * transition on the host activity.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.content.Intent;
import android.view.View;

import com.beltetix.app.exercise.activity.SubmitErrorActivity;

import info.ishared.kyzz.R;

import java.io.Serializable;

/**
 * 纠错图标：打开纠错界面
 */
final class ErrorCorrectPicClickListener implements View.OnClickListener {
    final FavoriteReadFragment fragment;

    ErrorCorrectPicClickListener(FavoriteReadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), SubmitErrorActivity.class);
        // The question map must be Serializable for this cast to succeed.
        intent.putExtra("param", (Serializable) fragment.questionData);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);
    }
}
