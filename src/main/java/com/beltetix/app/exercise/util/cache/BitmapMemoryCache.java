/*
 * In-memory image cache; the LruCache is static, so every instance shares one 4 MiB pool.
 */
package com.beltetix.app.exercise.util.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 一级缓存：内存中的图片
 */
public class BitmapMemoryCache {
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Size is counted in bytes, so a 512×512 ARGB_8888 bitmap counts 1,048,576 and four of
            // them fill the 4,194,304 limit.
            return value.getByteCount();
        }
    };

    public static Bitmap get(String name) {
        return cache.get(name);
    }

    public static void put(String name, Bitmap bitmap) {
        cache.put(name, bitmap);
    }
}
