/*
 * Handles taps in the "more" menu, choosing the action by row position alone: the about page, two
 * share variants, product purchase, a version check, cloud upload and restore, and an external
 * download link. Positions that are not tested, such as 7 to 12, do nothing. Rows 1 and 4 both
 * query "recharge_product_list" through DataContext and read only the first returned row. Rows 5
 * and 6 show confirmation dialogs whose buttons are the sync and restore listeners. Each of those
 * listeners receives this object so it can reach the fragment's context.
 */
package com.beltetix.app.exercise.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.beltetix.app.exercise.activity.AboutActivity;
import com.beltetix.app.exercise.activity.ProductPriceActivity;
import com.beltetix.app.exercise.activity.UpdateChecker;
import com.beltetix.app.exercise.util.DeviceUtil;
import com.beltetix.app.exercise.util.DialogUtil;
import com.beltetix.kmf.android.data.bean.DaoResult;
import com.beltetix.kmf.android.data.context.DataContext;

import info.ishared.kyzz.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 更多菜单项单击事件监听
 */
final class MoreItemClickListener implements AdapterView.OnItemClickListener {
    final MoreFragment fragment;
    MoreItemClickListener(MoreFragment moreFragment) { fragment = moreFragment;}
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) { //关于我们
            Intent intent = new Intent(fragment.getContext(), AboutActivity.class);
            intent.putExtra("param", (Serializable) null);fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);
        } else if (position == 3) { //购买产品
            // Purchase is allowed only for a stored user type of "1" or "2", and both branches
            // open ProductPriceActivity the same way. A missing preference reads as the empty
            // string, so a user who never logged in gets the prompt to log in first.
            String userType = fragment.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("com.beltetix.app.exercise.activity.User_type", "");
            if ("2".equals(userType)) {
                Intent intent = new Intent(fragment.getContext(), ProductPriceActivity.class);
                intent.putExtra("param", (Serializable) null);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);
            } else if ("1".equals(userType)) {
                Intent intent = new Intent(fragment.getContext(), ProductPriceActivity.class);
                intent.putExtra("param", (Serializable) null);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);
            } else {
                DialogUtil.showDialog(fragment.getActivity(), "提示", "请先在个人中心登录");
            }
        } else if (position == 1) { //分享
            // When the query flag is not 1, sharing does nothing. On success, the first row's
            // "update_address" is appended to the share text.
            DaoResult daoResult = DataContext.getContext().doBexById("recharge_product_list", new HashMap());
            if (daoResult.getFlag() == 1) {
                Map item = (Map) daoResult.getItems().get(0);
                String path = (String) item.get("update_address");
                Intent intent =new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT,"我正在使用这个考研政治题库软件,觉得真不错,推荐给你哦~ 地址:"+path);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                fragment.startActivity(Intent.createChooser(intent, "share"));
            }
        } else if (position == 2) { //分享――iphone
            // This follows the same share flow as row 1, but the link is fixed in the text, so no
            // query is needed.
            Intent intent =new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT,"我正在使用这个考研政治题库软件,觉得真不错,推荐给你哦~ 地址:https://itunes.apple.com/cn/app/idYOUR_APP_ID?mt=8");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
            fragment.startActivity(Intent.createChooser(intent, "share"));
        } else if (position == 13) {
            //浏览器下载安装包
            Context context = fragment.context;
            Intent browseIntent = new Intent();
            browseIntent.setAction(Intent.ACTION_VIEW);
            browseIntent.setData(Uri.parse("http://203.0.113.10:9090/qs/qb/qsb.apk"));
            // resolveActivity returns null when no installed app can view the link. In that case a
            // toast asks the user to install a browser instead of opening the chooser.
            if (browseIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(browseIntent, "请选择浏览器"));
            } else {
                Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
            }
        } else if (position == 4) { //版本更新
            DaoResult daoResult = DataContext.getContext().doBexById("recharge_product_list", new HashMap());
            if (daoResult.getFlag() == 1) {
                Map item = (Map) daoResult.getItems().get(0);
                // versioncode arrives as a string and is parsed to an int. The update dialog
                // appears only when the server code is strictly greater: for example, a server
                // value of "12" against an installed 11 shows it, while 11 against 11 shows the
                // already-latest toast.
                int newCode = Integer.parseInt((String) item.get("versioncode"));
                int oldCode = DeviceUtil.getVersionCode(fragment.context);
                if (newCode > oldCode) {
                    String newVersion = (String) item.get("versionname");
                    String updateRemark = (String) item.get("update_remark");
                    String path = (String) item.get("update_address");
                    // Literal backslash-n sequences in the stored remark become real line breaks
                    // before display.
                    UpdateChecker.showUpdate(oldCode, newCode, newVersion, updateRemark.replace("\\n","\n"), path, fragment.context);
                } else {
                    Toast.makeText(fragment.getActivity(), "您使用的已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (position == 5) { //同步记录
            // The dialog warns that cloud records will be overwritten. The upload itself runs only
            // if the confirm button reaches SyncUploadListener.
            DialogUtil.showDialog(fragment.context, "提示信息", "您确定要操作吗？此功能要覆盖云端记录。",new SyncUploadListener(this),new SyncCancelListener(this));
        } else if (position == 6) { //下载记录
            // The dialog warns that local records will be overwritten. The restore runs only after
            // confirmation in RestoreDownloadListener.
            DialogUtil.showDialog(fragment.context, "提示信息", "您确定要操作吗？此功能要覆盖本机记录。",new RestoreDownloadListener(this),new RestoreCancelListener(this));
        }
    }
}
