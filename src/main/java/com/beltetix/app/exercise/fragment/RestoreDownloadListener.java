/*
 * Restores the user's favorites from the cloud into the local user database once the user confirms
 * in the more menu. The checks run in order: VIP type "2", a successful local list, a successful
 * non-empty cloud count, and a mismatch between that count and the local size. Each failed check
 * shows a dialog and stops. The method then fetches the cloud rows, clears local favorites,
 * inserts each row and reports how many inserts succeeded.
 */
package com.beltetix.app.exercise.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.beltetix.app.exercise.util.DialogUtil;
import com.beltetix.kmf.android.data.bean.DaoResult;
import com.beltetix.kmf.android.data.context.DataContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载云端记录到本机按钮事件
 */
final class RestoreDownloadListener implements DialogInterface.OnClickListener {
    final MoreItemClickListener moreItemListener;
    RestoreDownloadListener(MoreItemClickListener moreItemClickListener) { moreItemListener = moreItemClickListener;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = moreItemListener.fragment.context;
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String mobile = sp.getString("com.beltetix.app.exercise.activity.User_mobile", "");
        String type = sp.getString("com.beltetix.app.exercise.activity.User_type", "");
        if (!"2".equals(type)) {
            DialogUtil.showDialog(context, "提示", "非VIP用户不能恢复用户数据到本机。");return;
        }
        // Local favorites are read here only so their number can be compared with the cloud count.
        DaoResult daoResult = DataContext.getContext().doBexById("favorite_list_all", "dataBaseName=userdb");
        if (daoResult.getFlag() != 1) {
            DialogUtil.showDialog(context, "错误提示", "恢复用户数据到本机失败1。");return;
        }
        DaoResult countResult = DataContext.getContext().doBexById("user_favorite_query_count", "mobile=" + mobile);
        if (countResult.getFlag() != 1 || countResult.getItems().isEmpty()) {
            DialogUtil.showDialog(context, "错误提示", "恢复用户数据到本机失败。");return;
        }
        Map countRow = (Map) countResult.getItems().get(0);
        int count = Integer.parseInt((String) countRow.get("count"));
        // Equal counts are treated as already restored: for example, 25 cloud rows against 25
        // local rows stop here. Only the counts are compared, not the contents.
        if (count == daoResult.getItems().size()) {
            DialogUtil.showDialog(context, "提示", "您本机已经恢复过了，无需再恢复。");return;
        }
        Map map = new HashMap();
        map.put("mobile", mobile);
        DaoResult cloudResult = DataContext.getContext().doBexById("user_favorite_all_query", map);
        if (cloudResult.getFlag() != 1) {
            DialogUtil.showDialog(context, "错误提示", "恢复用户数据到本机失败2。");return;
        }
        // Local rows are cleared with two favorite_del calls, using a=1 and a=2, before any
        // insert.
        DataContext.getContext().doBexById("favorite_del", "dataBaseName=userdb&a=1");
        DataContext.getContext().doBexById("favorite_del", "dataBaseName=userdb&a=2");
        int saved = 0;
        for (int i = 0; i < cloudResult.getItems().size(); i++) {
            Map item = (Map) cloudResult.getItems().get(i);
            // Each cloud row is tagged with dataBaseName=userdb so favorite_add writes it to the
            // local user database. saved counts only the rows whose flag is 1.
            item.put("dataBaseName", "userdb");
            DaoResult saveResult = DataContext.getContext().doBexById("favorite_add", item);
            if (saveResult.getFlag() == 1) saved++;
        }
        DialogUtil.showDialog(context, "成功提示", "恢复用户数据到本机成功，共" + saved + "条记录。");
    }
}
