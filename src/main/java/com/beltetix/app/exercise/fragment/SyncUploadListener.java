/*
 * Uploads the user's local favorites to the cloud once the user confirms in the more menu. Like
 * the restore path, it requires VIP type "2", a successful local list and a successful non-empty
 * cloud count. It stops when the cloud count already equals the local size. Otherwise the local
 * rows are packed into one string and sent with the mobile number through user_favorite_upload.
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
 * 同步云端按钮事件
 */
final class SyncUploadListener implements DialogInterface.OnClickListener {
    final MoreItemClickListener moreItemListener;
    SyncUploadListener(MoreItemClickListener moreItemClickListener) { moreItemListener = moreItemClickListener;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = moreItemListener.fragment.context;
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String mobile = sp.getString("com.beltetix.app.exercise.activity.User_mobile", "");
        String type = sp.getString("com.beltetix.app.exercise.activity.User_type", "");
        if (!"2".equals(type)) {
            DialogUtil.showDialog(context, "提示", "非VIP用户不能同步到云端。");
            return;
        }
        DaoResult daoResult = DataContext.getContext().doBexById("favorite_list_all", "dataBaseName=userdb");
        if (daoResult.getFlag() != 1) {
            DialogUtil.showDialog(context, "错误提示", "同步到云端失败1。");
            return;
        }
        DaoResult countResult = DataContext.getContext().doBexById("user_favorite_query_count", "mobile=" + mobile);
        if (countResult.getFlag() != 1 || countResult.getItems().isEmpty()) {
            DialogUtil.showDialog(context, "错误提示", "同步到云端失败。");
            return;
        }
        Map countRow = (Map) countResult.getItems().get(0);
        int count = Integer.parseInt((String) countRow.get("count"));
        if (count == daoResult.getItems().size()) {
            DialogUtil.showDialog(context, "提示", "您已经同步过了，无需再同步。");
            return;
        }
        // Each row becomes six comma-separated fields (test_id, test_type, book_id, chapter_id,
        // type, time), and rows are joined by semicolons. Every row adds a leading ';', which is
        // stripped afterwards: two rows give "7,1,3,2,0,t1;9,1,3,4,0,t2".
        String testids = "";
        for (int i = 0; i < daoResult.getItems().size(); i++) {
            Map item = (Map) daoResult.getItems().get(i);
            testids += ";" + item.get("test_id") + "," + item.get("test_type") + "," + item.get("book_id") + "," + item.get("chapter_id") + "," + item.get("type") + "," + item.get("time");
        }
        // The length check stops substring(1) from running on an empty string when there are no
        // local rows, where it would throw.
        if (testids.length() > 0) testids = testids.substring(1);
        Map map = new HashMap();
        map.put("mobile", mobile);
        map.put("testids", testids);
        DaoResult uploadResult = DataContext.getContext().doBexById("user_favorite_upload", map);
        // Upload success is any positive flag, whereas the earlier checks demand a flag of exactly
        // 1.
        if (uploadResult.getFlag() > 0) {
            DialogUtil.showDialog(context, "成功提示", "同步到云端成功，共" + daoResult.getItems().size() + "条记录。");
        } else {
            DialogUtil.showDialog(context, "错误提示", "同步到云端失败。");
        }
    }
}
