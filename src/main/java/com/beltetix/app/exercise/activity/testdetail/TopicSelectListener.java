package com.beltetix.app.exercise.activity.testdetail;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.ishared.kyzz.R;

final class TopicSelectListener implements TestTopicAdapter.OnTopicClickListener {

	final TestReadActivity activity;

	TopicSelectListener(TestReadActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onTopicClick(int i) {
		this.activity.currentIndex = i;

		Log.i("", String.valueOf(i));
		if (this.activity.slidingPanel != null) {
			if (this.activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || this.activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
				this.activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				((LinearLayout) this.activity.findViewById(R.id.tools)).setVisibility(View.VISIBLE);
			}
		}
		this.activity.viewPager.setCurrentItem(i);

        this.activity.topicAdapter.setAnsweredPosition(activity.currentIndex);
        this.activity.topicAdapter.setCurrentPosition(activity.lastIndex);
        this.activity.lastIndex = this.activity.currentIndex;

	}
}
