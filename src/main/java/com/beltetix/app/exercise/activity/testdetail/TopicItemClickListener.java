/*
 * Forwards a tap on an answer-card number to the adapter's topic click listener, using the
 * position fixed when this listener was made.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.view.View;

/**
 * 答题卡题号单击
 */
final class TopicItemClickListener implements View.OnClickListener {

	final TestTopicAdapter adapter;
	final TestTopicAdapter.TopicViewHolder holder;
	final int position;

	TopicItemClickListener(TestTopicAdapter adapter, TestTopicAdapter.TopicViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.topicClickListener.onTopicClick(position);
	}
}
