/*
 * Shows an update dialog naming the new version, both version codes and the release notes. Its
 * confirm action opens path with ACTION_VIEW; a web address, for example, opens in a browser.
 */
package com.beltetix.app.exercise.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltetix.app.exercise.util.DialogUtil;

/**
 * 版本更新提示
 */
public class UpdateChecker {
    /**
     * 显示新版本及其说明，确定后打开下载地址
     */
    public static void showUpdate(int oldCode, int newCode, String newVersion, String remark, String path, final Context context) {
        DialogUtil.showDialog(context, "发现新版本 " + newVersion, "当前版本号 " + oldCode + "，新版本号 " + newCode + "\n" + remark,
                (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path))), null);
    }
}
