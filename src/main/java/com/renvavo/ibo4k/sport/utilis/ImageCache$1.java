package com.renvavo.ibo4k.sport.utilis;

import android.graphics.Bitmap;
import android.util.LruCache;

class ImageCache$1 extends LruCache<String, Bitmap> {
    ImageCache$1(int cacheSize) {
        super(cacheSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
