/*
 * Shows the "More" tab as a fixed list of seven text rows on the shared chapter-list layout, with
 * the back button hidden, and hands row taps to MoreItemClickListener.
 */
package com.beltetix.app.exercise.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import info.ishared.kyzz.R;

/**
 * 更多菜单，各行的处理见 MoreItemClickListener
 */
public class MoreFragment extends Fragment {
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is the hosting activity and is set only here, so it is null until the first
        // view is created.
        context = getActivity();
        View rootView = inflater.inflate(R.layout.activity_chapter_list, container, false);
        ((TextView) rootView.findViewById(R.id.title_text)).setText("更多");
        rootView.findViewById(R.id.left_btn).setVisibility(View.INVISIBLE);
        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        // Row positions follow this array's order, from 0 for 关于我们 to 6 for 从云端下载记录.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new String[]{"关于我们", "分享", "分享(iPhone)", "购买产品", "版本更新", "同步记录到云端", "从云端下载记录"}));
        listView.setOnItemClickListener(new MoreItemClickListener(this));
        return rootView;
    }
}
