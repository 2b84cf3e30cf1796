package com.renvavo.ibo4k.sport.utilis;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

public class ImageCache {
    private static LruCache<String, Bitmap> memoryCache;
    private static File cacheDir;

    public static void initCache(Context context) {
    }

    public static void addBitmapToCache(String key, Bitmap bitmap) {
    }

    public static Bitmap getBitmapFromCache(String key) {
        return null;
    }

    private static void saveBitmapToDisk(String key, Bitmap bitmap) {
    }

    private static Bitmap loadBitmapFromDisk(String key) {
        return null;
    }
}
