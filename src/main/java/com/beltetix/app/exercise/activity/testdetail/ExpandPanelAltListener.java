/*
 * Expands the activity's sliding panel and hides the tools bar, which TopicSelectListener shows
 * again on collapse; the cast expects R.id.tools to be a LinearLayout.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.view.View;
import android.widget.LinearLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.ishared.kyzz.R;

final class ExpandPanelAltListener implements android.view.View.OnClickListener {

	final TestReadActivity activity;

	ExpandPanelAltListener(TestReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
		((LinearLayout) this.activity.findViewById(R.id.tools)).setVisibility(View.GONE);
	}
}
