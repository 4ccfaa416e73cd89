/*
 * Static helpers for the device id, the app version code, the title text size and dp-to-pixel
 * conversion.
 */
package com.beltetix.app.exercise.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具
 */
public class DeviceUtil {
    /**
     * 设备号；读不到时用 ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            // Without the phone-state permission this throws SecurityException; a null id from
            // either path falls back to ANDROID_ID.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return id != null ? id : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 清单中的版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 标题栏文字大小(sp)
     */
    public static float getTextSize(Context context) {
        return 16;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
