/*
 * Expands the activity's sliding panel and sets the tools bar to GONE, so the bar takes no space
 * while the panel is expanded; CollapsePanelClickListener makes it visible again.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.view.View;
import android.widget.LinearLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.ishared.kyzz.R;

final class ExpandPanelClickListener implements View.OnClickListener {
    final FavoriteReadActivity activity;

    ExpandPanelClickListener(FavoriteReadActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        ((LinearLayout)this.activity.findViewById(R.id.tools)).setVisibility(View.GONE);
    }

}
