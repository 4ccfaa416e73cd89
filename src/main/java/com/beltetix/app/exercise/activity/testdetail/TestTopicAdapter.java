/*
 * Feeds a RecyclerView grid of question numbers, one cell per item passed to setData. Each cell's
 * look combines the current position, the answered position and, per item, the is_right value with
 * the isShowResult flag; clicks go through TopicItemClickListener. setData must run before
 * binding, since items, settings and itemCount start unset.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.ishared.kyzz.R;

import java.util.List;
import java.util.Map;

public class TestTopicAdapter extends RecyclerView.Adapter {

	private Context context;
	private final LayoutInflater inflater;
	private List items;

	/**
	 * Cached by setData; later changes to the list's size are not seen until setData runs again.
	 */
	private int itemCount;
	/**
	 * Both positions default to 0, so the first cell is marked until a setter runs.
	 */
	private int answeredPosition;
	private int currentPosition;
	private Map settings;
	private final Resources resources;

	OnTopicClickListener topicClickListener;

	/**
	 * 题号点击事件接口
	 */
	public interface OnTopicClickListener {
		void onTopicClick(int position);
	}

	public TestTopicAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		resources = context.getResources();
	}

	public void setOnTopicClickListener(OnTopicClickListener listener) {
		this.topicClickListener = listener;
	}

	public static class TopicViewHolder extends RecyclerView.ViewHolder {
		public TextView numberText;

		public TopicViewHolder(View view) {
			super(view);
			numberText = (TextView) view.findViewById(R.id.tv_id);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_topic, parent, false);
		return new TopicViewHolder(view);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final TopicViewHolder topicHolder = (TopicViewHolder) holder;
		final Map map = (Map) items.get(position);

		// 设置题号及颜色
		topicHolder.numberText.setText("" + (position + 1));
		topicHolder.numberText.setTextColor(Color.parseColor("#000000"));
		topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_no);

		if (currentPosition == position) {
			topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_no);
			topicHolder.numberText.setTextColor(Color.parseColor("#3F51B5"));
		}
		if (answeredPosition == position) {
			topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_ok);
		}
		
		topicHolder.itemView.setOnClickListener(new TopicItemClickListener(this, topicHolder, position));
		if ("1".equals(settings.get("isShowResult"))) {
			if ("0".equals(map.get("is_right"))) {
				topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_false);
			}
			if ("1".equals(map.get("is_right"))) {
				topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_true);
			}
		} else {
			if ("0".equals(map.get("is_right")) || "1".equals(map.get("is_right"))) {
				topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_over);
			}
		}
	}

	/**
	 * Only the given position is rebound, so a cell marked earlier keeps its look until something
	 * rebinds it.
	 */
	public final void setAnsweredPosition(int position) {
		this.answeredPosition = position;
		this.notifyItemChanged(position);
	}
	
	@Override
	public int getItemCount() {
		return itemCount;
	}

	public final void setCurrentPosition(int position) {
		currentPosition = position;
		this.notifyItemChanged(position);
	}

	@SuppressWarnings("rawtypes")
	public final void setData(List data, Map settings) {
		items = data;
		this.settings = settings;
		itemCount = items.size();
		this.notifyDataSetChanged();
	}
}
