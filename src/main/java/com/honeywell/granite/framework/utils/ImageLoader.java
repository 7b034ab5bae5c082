/*
 * Shared face-image loader: a bitmap cache keyed by person id answers repeat requests at once, and
 * a cache miss starts a FaceImageRequest that fetches, caches and shows the image.
 */
package com.honeywell.granite.framework.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.analytics3.LruBitmapCache;

import app.job.CoroutineHolder;

public final class ImageLoader {
    /**
     * Created in the static block, so one shared instance exists per class load; the public
     * constructor can still make others.
     */
    public static final ImageLoader instance;
    public final LruBitmapCache bitmapCache;

    public ImageLoader() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // maxMemory is converted to kilobytes, and an eighth of it, capped at 45000, sizes the
        // cache: a 256 MB heap gives 262144 / 8 = 32768, while a 512 MB heap is capped at 45000.
        int cacheSize = Math.min(maxMemory / 8, 45000);
        bitmapCache = new LruBitmapCache(cacheSize, 2, this);
    }

    static {
        ImageLoader loader = new ImageLoader();
        instance = loader;
    }

    public final void loadImage(String personId, String tenantId, String clientId, ImageView imageView) {
        Object cached = bitmapCache.get(personId);
        if (cached != null) {
            imageView.setImageBitmap((Bitmap) cached);
            imageView.setVisibility(View.VISIBLE);
        } else {
            FaceImageRequest taskWrapper = new FaceImageRequest(this, personId, tenantId, clientId, imageView);
            // The task is stored on the request before start so that the request's callbacks can
            // cancel it.
            taskWrapper.loadTask = new CoroutineHolder(taskWrapper);
            taskWrapper.loadTask.start();
        }
    }

    public final void loadDeviceImage(String personId, String tenantId, String clientId, String deviceId, ImageView imageView) {
        Object cached = bitmapCache.get(personId);
        if (cached != null) {
            imageView.setImageBitmap((Bitmap) cached);
            imageView.setVisibility(View.VISIBLE);
        } else {
            FaceImageRequest taskWrapper = new FaceImageRequest(this, personId, tenantId, clientId, imageView, deviceId);
            taskWrapper.loadTask = new CoroutineHolder(taskWrapper);
            taskWrapper.loadTask.start();
        }
    }
}
