/*
 * Handles a tap on a topic cell: it collapses an expanded or anchored panel, moves the pager and
 * updates the topic adapter's highlights.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.ishared.kyzz.R;

final class TopicSelectListener implements FavoriteTopicAdapter.OnTopicClickListener {
    final FavoriteReadActivity activity;

    TopicSelectListener(FavoriteReadActivity activity) {
        this.activity = activity;
    }

    public final void onTopicClick(int index) {
        this.activity.selectedPosition = index;
        Log.i("", String.valueOf(index));
        if((this.activity.slidingPanel != null) && ((this.activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) || (this.activity.slidingPanel
                .getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED))) {
            this.activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            ((LinearLayout)this.activity.findViewById(R.id.tools)).setVisibility(View.VISIBLE);
        }

        this.activity.viewPager.setCurrentItem(index);
        // The tapped cell becomes the completed cell and the previously tapped one becomes the
        // current cell, then lastPosition moves on; example: with lastPosition 2, a tap on 5 gives
        // cell 5 bg_topic_ok and cell 2 blue text.
        this.activity.topicAdapter.setCompletedIndex(this.activity.selectedPosition);
        this.activity.topicAdapter.setCurrentIndex(this.activity.lastPosition);
        this.activity.lastPosition = this.activity.selectedPosition;
    }
}
