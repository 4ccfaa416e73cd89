/*
 * Handles a tap on an answer option. For test types 2 and 10 it toggles the option in the page's
 * "mydata" map and leaves submission to the submit button. For other types it records the tapped
 * option as the only answer at once. submit is shared with MultiButtonClickListener.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

/**
 * 选项单击：单选、判断题即作答；多选题只标记选项，由提交按钮作答
 */
final class OptionItemClickListener implements AdapterView.OnItemClickListener {

	final TestReadFragment fragment;

	OptionItemClickListener(TestReadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int test_type = Integer.parseInt((String) fragment.data.get("test_type"));
		Map mydata = (Map) fragment.data.get("mydata");
		String key = String.valueOf(position);
		if (test_type == 2 || test_type == 10) {
			if (mydata == null) {
				mydata = new HashMap();
				fragment.data.put("mydata", mydata);
			}
			// remove returns null only when the key was absent, so this one call both unmarks an
			// option and decides whether to mark it.
			if (mydata.remove(key) == null) {
				mydata.put(key, "1");
			}
			fragment.refreshOptions();
			return;
		}
		// A fresh map drops any earlier choice and keeps only this position.
		mydata = new HashMap();
		mydata.put(key, "1");
		fragment.data.put("mydata", mydata);
		submit(fragment, String.valueOf(fragment.list.get(position).get("is_right")));
	}

	/**
	 * 记录答题结果，答错的加入错题
	 */
	static void submit(TestReadFragment fragment, String isRight) {
		fragment.data.put("is_right", isRight);
		TestReadFragment.recordAnswer(fragment.data, isRight);
		if ("0".equals(isRight)) {
			fragment.recordFavorite(fragment.data, "2");
		}
		fragment.refreshOptions();
		((TestReadActivity) fragment.getActivity()).topicAdapter.notifyDataSetChanged();
	}
}
