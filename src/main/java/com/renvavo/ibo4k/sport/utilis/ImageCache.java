/*
 * Two-level bitmap cache keyed by URL string: an LRU cache in memory, backed by PNG files in an
 * images folder under the app cache directory. Reads check memory, then disk, and copy disk hits
 * into memory; writes go to both. initCache must run before the other methods, because they use
 * the static fields it sets.
 */
package com.renvavo.ibo4k.sport.utilis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCache {
    private static LruCache<String, Bitmap> memoryCache;
    private static File cacheDir;

    public static void initCache(Context context) {
        if (memoryCache != null) {
            return;
        }
        // Capacity is in kilobytes, one eighth of the heap limit. A 256 MB limit gives 262144 / 8
        // = 32768 KB, measured with the same unit by sizeOf below.
        memoryCache = new BitmapMemoryCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    public static void addBitmapToCache(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
        saveBitmapToDisk(key, bitmap);
    }

    public static Bitmap getBitmapFromCache(String key) {
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null) {
            bitmap = loadBitmapFromDisk(key);
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    private static void saveBitmapToDisk(String key, Bitmap bitmap) {
        // The file name is the key's hashCode in decimal. PNG is lossless, so the quality value
        // 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, String.valueOf(key.hashCode())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Bitmap loadBitmapFromDisk(String key) {
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    private static class BitmapMemoryCache extends LruCache<String, Bitmap> {
        BitmapMemoryCache(int cacheSize) {
            super(cacheSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // A 500x500 ARGB_8888 bitmap is 1,000,000 bytes, which is counted as 976 KB.
            return bitmap.getByteCount() / 1024;
        }
    }
}
