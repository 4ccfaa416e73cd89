/*
 * Submits a multiple-choice answer built from the options marked in the page's "mydata" map, and
 * records it through OptionItemClickListener.submit.
 */
package com.beltetix.app.exercise.activity.testdetail;

import android.view.View;

import com.beltetix.app.exercise.util.DialogUtil;

import java.util.Map;

/**
 * 多选题提交：所选恰为全部正确选项才算答对
 */
final class MultiButtonClickListener implements View.OnClickListener {

	final TestReadFragment fragment;

	MultiButtonClickListener(TestReadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Map mydata = (Map) fragment.data.get("mydata");
		if (mydata == null || mydata.isEmpty()) {
			DialogUtil.showMessage(fragment.getActivity(), "", "请先选择答案");
			return;
		}
		String isRight = "1";
		// The answer is right only if the marks equal the right options: is_right {1,0,1} with
		// marks {"0","2"} gives "1", while marks {"0"} alone give "0".
		for (int i = 0; i < fragment.list.size(); i++) {
			boolean right = 1 == (Integer) fragment.list.get(i).get("is_right");
			if (right != mydata.containsKey(String.valueOf(i))) {
				isRight = "0";
			}
		}
		OptionItemClickListener.submit(fragment, isRight);
	}
}
