/*
 * Removes the current question from the activity's list and from its stored favorite or error
 * entry, then rebuilds the pager, the topic adapter and the counter around the new position. The
 * activity closes once the list is empty.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.view.View;
import android.widget.TextView;

import info.ishared.kyzz.R;

import java.util.Map;

final class NextTopicClickListener implements View.OnClickListener {
    final FavoriteReadActivity activity;

    NextTopicClickListener(FavoriteReadActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The map is taken before removal so removeFavorite still receives it; param1 "error"
        // passes type "2", "favorite" passes type "1", and any other value only shrinks the list.
        Map questionData = (Map) this.activity.questionList.get(this.activity.currentPosition);
        this.activity.questionList.remove(this.activity.currentPosition);
        if("error".equals(this.activity.params.get("param1"))) {
            FavoriteReadActivity.removeFavorite(this.activity, questionData, "2");
        } else if("favorite".equals(this.activity.params.get("param1"))) {
            FavoriteReadActivity.removeFavorite(this.activity, questionData, "1");
        }

        // If the removed question was the last one, step back: with 3 questions at position 2, the
        // size drops to 2 and the position becomes 1. Otherwise the next question moves into the
        // same position.
        if((this.activity.currentPosition + 1 > this.activity.questionList.size()) && this.activity.questionList.size() != 0) {
            --this.activity.currentPosition;
        } else if(this.activity.questionList.size() == 0) {
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return;
        }

        this.activity.viewPager.setAdapter(this.activity.new ReadPagerAdapter(this.activity.getSupportFragmentManager()));
        this.activity.viewPager.getAdapter().notifyDataSetChanged();
        this.activity.topicAdapter.setItems(this.activity.questionList);
        this.activity.viewPager.setCurrentItem(this.activity.currentPosition, true);
        ((TextView)this.activity.findViewById(R.id.tools_card_TextView)).setText((((FavoriteReadActivity.ReadPagerAdapter)this.activity.viewPager.getAdapter()).currentFragment.questionData
                .get("sequence_number")) + "/" + this.activity.questionList.size());
    }

}
