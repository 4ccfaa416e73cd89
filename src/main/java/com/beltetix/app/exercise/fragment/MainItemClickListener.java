/*
 * Starts the activity named by the tapped main-menu row. That row's map in the fragment's
 * menuItems gives a class name under "iphone_classname", which is loaded by reflection, plus
 * "param1" and "param2" string extras.
 */
package com.beltetix.app.exercise.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import info.ishared.kyzz.R;

import java.util.Map;

/**
 * 主界面菜单项单击事件监听
 */
final class MainItemClickListener implements AdapterView.OnItemClickListener {
    final MainFragment fragment;
    MainItemClickListener(MainFragment mainFragment) {fragment =mainFragment;}
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position indexes menuItems directly, so the list entries must stay in the same
        // order as the displayed rows.
        Map item = (Map) fragment.menuItems.get(position);
        String className = (String) item.get("iphone_classname");
        Class activityClass = null;
        try {activityClass = Class.forName(className);} catch (ClassNotFoundException e) {e.printStackTrace();}
        fragment.startActivity(new Intent(fragment.getContext(), activityClass).putExtra("param1", (String) item.get("param1")).putExtra("param2", (String) item.get("param2")));
        fragment.getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);
    }
}
