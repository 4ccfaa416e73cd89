/*
 * Forwards a tap on an answer-card number to the listener held by the adapter, passing the
 * position fixed when this listener was created.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.view.View;

/**
 * 答题卡题号单击
 */
final class TopicItemClickListener implements View.OnClickListener {
    final FavoriteTopicAdapter adapter;
    final FavoriteTopicAdapter.TopicViewHolder holder;
    final int position;

    TopicItemClickListener(FavoriteTopicAdapter adapter, FavoriteTopicAdapter.TopicViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public final void onClick(View view) {
        adapter.listener.onTopicClick(position);
    }
}
