/*
 * Loads one image URL into an ImageView in the background. It tries ImageCache first, goes to the
 * network only on a miss, and then stores what it downloads. The view is held weakly, so a task
 * that outlives its screen does not keep the view alive.
 */
package com.renvavo.ibo4k.sport.utilis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader extends AsyncTask<String, Void, Bitmap> {

    private Context context;
    private WeakReference<ImageView> imageViewReference;
    private String url;

    public ImageLoader(Context context, ImageView imageView) {
        this.context = context;
        this.imageViewReference = new WeakReference<>(imageView);
        // Sets up the cache here, before doInBackground uses it.
        ImageCache.initCache(context);
    }

    /**
     * A missing or unreachable image gives null, which leaves the view empty.
     */
    @Override
    protected Bitmap doInBackground(String... params) {
        url = params[0];
        if (url == null || url.isEmpty()) {
            return null;
        }
        Bitmap bitmap = ImageCache.getBitmapFromCache(url);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            // Works for http and https URLs alike. An error status makes getInputStream throw,
            // which ends up as null.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // Data that can't be decoded gives null from decodeStream and is not cached.
            if (bitmap != null) {
                ImageCache.addBitmapToCache(url, bitmap);
            }
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = imageViewReference.get();
        // A collected view or a null bitmap makes this a no-op.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
