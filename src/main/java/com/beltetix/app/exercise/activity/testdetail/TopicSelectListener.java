/*
 * Jumps to a question picked from the number grid: records it as currentIndex, collapses the
 * sliding panel and shows the tools bar if the panel is open, moves the ViewPager, then updates
 * the grid.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.ishared.kyzz.R;

final class TopicSelectListener implements TestTopicAdapter.OnTopicClickListener {

	final TestReadActivity activity;

	TopicSelectListener(TestReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTopicClick(int position) {
		this.activity.currentIndex = position;

		Log.i("", String.valueOf(position));
		if (this.activity.slidingPanel != null) {
			if (this.activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || this.activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
				this.activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				((LinearLayout) this.activity.findViewById(R.id.tools)).setVisibility(View.VISIBLE);
			}
		}
		this.activity.viewPager.setCurrentItem(position);

        // Example: lastIndex 3 and a tap on 7 rebind cell 7 as answered and cell 3 as current,
        // then lastIndex becomes 7.
        this.activity.topicAdapter.setAnsweredPosition(activity.currentIndex);
        this.activity.topicAdapter.setCurrentPosition(activity.lastIndex);
        this.activity.lastIndex = this.activity.currentIndex;

	}
}
