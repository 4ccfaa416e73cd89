/*
 * Builds a numbered cell for each question in a list of maps and styles it from two tracked
 * positions and each question's is_right string. setItems stores the list size, so getItemCount is
 * 0 until setItems is called, and later changes to the list need another setItems call. Each bound
 * cell gets its own TopicItemClickListener, and setOnTopicClickListener stores the callback in the
 * package-visible listener field.
 */
package com.beltetix.app.exercise.activity.favorite;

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

public class FavoriteTopicAdapter extends RecyclerView.Adapter {

    private final Resources resources;
    private int itemCount;
    private final LayoutInflater inflater;
    private List items;
    OnTopicClickListener listener;
    /**
     * Both indexes start at 0, so the first cell matches both until they are set.
     */
    private int currentIndex;
    private int completedIndex;
    private Context context;

    public FavoriteTopicAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the cell at the new index is redrawn; the cell that held the old index keeps its look
     * until it is next rebound.
     */
    public final void setCompletedIndex(int index) {
        this.completedIndex = index;
        this.notifyItemChanged(index);
    }

    public final void setCurrentIndex(int index) {
        this.currentIndex = index;
        this.notifyItemChanged(index);
    }

    public final void setItems(List items) {
        this.items = items;
        this.itemCount = items.size();
        this.notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        return itemCount;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(this.inflater.inflate(R.layout.item_topic, parent, false));
    }


    /**
     * Styles are applied in order and later ones win: bg_topic_no with black text by default, blue
     * text for currentIndex, bg_topic_ok for completedIndex, then bg_topic_false for is_right "0"
     * or bg_topic_true for "1", which override either index background. Example: a completed cell
     * whose question has is_right "1" ends with bg_topic_true.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TopicViewHolder topicHolder = (TopicViewHolder)holder;
        final Map item = (Map)this.items.get(position);
        topicHolder.numberText.setText("" + (position + 1));
        topicHolder.numberText.setTextColor(Color.parseColor("#000000"));
        topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_no);
        if(this.currentIndex == position) {
            topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_no);
            topicHolder.numberText.setTextColor(Color.parseColor("#3F51B5"));
        }

        if(this.completedIndex == position) {
            topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_ok);
        }

        topicHolder.itemView.setOnClickListener(new TopicItemClickListener(this, topicHolder, position));
        if("0".equals(item.get("is_right"))) {
            topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_false);
        }

        if("1".equals(item.get("is_right"))) {
            topicHolder.numberText.setBackgroundResource(R.drawable.bg_topic_true);
        }
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;

        public TopicViewHolder(View view) {
            super(view);
            numberText = (TextView) view.findViewById(R.id.tv_id);
        }
    }

    public interface OnTopicClickListener {
        void onTopicClick(int position);
    }
}
