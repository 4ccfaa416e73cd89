/*
 * Builds the home menu list from the "main_menu_list" query, showing each row's "name" value; row
 * taps go to MainItemClickListener.
 */
package com.beltetix.app.exercise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.beltetix.app.exercise.util.DialogUtil;
import com.beltetix.kmf.android.data.bean.DaoResult;
import com.beltetix.kmf.android.data.context.DataContext;

import info.ishared.kyzz.R;

import java.util.List;
import java.util.Map;

/**
 * 首页菜单，菜单项来自题库数据
 */
public class MainFragment extends Fragment {
    List<Map> menuItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_chapter_list, container, false);
        ((TextView) rootView.findViewById(R.id.title_text)).setText(R.string.app_name);
        // INVISIBLE rather than GONE keeps the back button's space in the title bar.
        rootView.findViewById(R.id.left_btn).setVisibility(View.INVISIBLE);
        DaoResult result = DataContext.getContext().doBexById("main_menu_list", "");
        if (result.getFlag() < 1) {
            DialogUtil.showMessage(getActivity(), "", "main_menu_list查询错误");
        }
        // One map per menu row, kept in a field of the fragment and handed to the SimpleAdapter,
        // which reads each map's "name" key into text1.
        menuItems = result.getItems();
        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        // The raw List cast lets a List<Map> pass where SimpleAdapter expects a list of
        // Map<String, ?>.
        listView.setAdapter(new SimpleAdapter(getContext(), (List) menuItems, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
        listView.setOnItemClickListener(new MainItemClickListener(this));
        return rootView;
    }
}
