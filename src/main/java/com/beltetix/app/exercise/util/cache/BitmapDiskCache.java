/*
 * Stores decoded images as files under the "images" folder of the app cache. dir is static, so get
 * and put need an instance built first, and each new instance resets both dir and
 * AssetBitmapLoader.assets.
 */
package com.beltetix.app.exercise.util.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二级缓存：应用缓存目录中的图片；创建时也把应用资源交给 AssetBitmapLoader
 */
public class BitmapDiskCache {
    private static File dir;

    public BitmapDiskCache(Context context) {
        dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        AssetBitmapLoader.assets = context.getAssets();
    }

    public static Bitmap get(String name) {
        File file = new File(dir, name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static void put(Bitmap bitmap, String name) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // Images are saved as JPEG at quality 90; a write failure is only printed, so a later
            // get finds no file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
