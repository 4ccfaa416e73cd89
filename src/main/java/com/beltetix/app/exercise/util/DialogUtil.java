/*
 * Wraps Toast and AlertDialog so callers can show a message or a confirm dialog in one call.
 */
package com.beltetix.app.exercise.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 提示信息及对话框
 */
public class DialogUtil {
    /**
     * 短暂提示信息
     */
    public static void showMessage(Context context, String title, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 只有确定按钮的对话框
     */
    public static void showDialog(Context context, String title, String msg) {
        // A null listener still closes the dialog, since AlertDialog buttons dismiss it after
        // their listener runs.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * 确定、取消对话框
     */
    public static void showDialog(Context context, String title, String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // Either listener may be null; that button then just closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
    }
}
