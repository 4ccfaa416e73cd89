/*
 * Decodes images from the app's assets; the BitmapDiskCache constructor sets assets, and this must
 * happen before load is called.
 */
package com.beltetix.app.exercise.util.cache;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从应用资源(assets)读取图片，找不到时返回 null
 */
public class AssetBitmapLoader {
    static AssetManager assets;

    public static Bitmap load(String name) {
        try (InputStream in = assets.open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
