/*
 * Opens SubmitErrorActivity for the fragment's current question, passing its data map as the
 * "param" extra, then plays the leftin/leftout transition on the host activity.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.content.Intent;
import android.view.View;

import com.beltetix.app.exercise.activity.SubmitErrorActivity;

import info.ishared.kyzz.R;

import java.io.Serializable;

final class SubmitErrorClickListener implements View.OnClickListener {

	final TestReadFragment fragment;

	SubmitErrorClickListener(TestReadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getContext(), SubmitErrorActivity.class);
		// The raw map must be Serializable at runtime, the same requirement newInstance has.
		intent.putExtra("param", (Serializable) fragment.data);
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
}
