/*
 * Receives the REST image response for one ImageView. A decoded bitmap is stored in the loader's
 * memory cache, shown in the view, reported to an optional listener and, if asked, written to
 * disk. The view reference is cleared once a bitmap arrives or an error is reported, so each
 * instance serves one request.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.analytics3.LruBitmapCache;
import app.camera.request.BitmapRequest;
import app.error.HasReadableName;
import logging.Logger;
import network.ErrorResponse;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;

import java.io.File;

public final class ImageFetchCallback implements RequestCallback {
    public final File cacheDir;
    public final String cacheKey;
    public final boolean fromCache;
    public final String url;
    public final ImageLoader loader;
    public final boolean cacheToDisk;
    public ImageView imageView;
    public ImageLoadListener listener;

    public ImageFetchCallback(ImageLoader loader, ImageView imageView, int defImageResId, String url, boolean cacheToDisk, File cacheDir, String cacheKey, boolean fromCache) {
        this.loader = loader;
        this.cacheToDisk = cacheToDisk;
        this.cacheDir = cacheDir;
        this.cacheKey = cacheKey;
        this.imageView = imageView;
        this.url = url;
        this.fromCache = fromCache;
        // -1 means no placeholder; any other resource id is shown while the image loads.
        if (defImageResId != -1) {
            imageView.setImageResource(defImageResId);
        }
    }

    public ImageFetchCallback(ImageLoader loader, ImageView imageView, int defImageResId, String url, ImageLoadListener listener) {
        // Variant with a listener: no disk write, no cache directory, and fromCache is false.
        this(loader, imageView, defImageResId, url, false, null, null, false);
        this.listener = listener;
    }

    public static void fetchImage2(ImageFetchCallback callback, String initialUrl) {
        GraniteRestFacade facade = new GraniteRestFacade();
        // Requests the image at the view's current pixel size, which is why callers fetch only
        // once the view has a non-zero width and height.
        facade.fetchImage(initialUrl, callback, callback.fromCache, callback.imageView.getWidth(), callback.imageView.getHeight());
    }

    @Override
    public final void onData(EmptyResponse emptyResponse) {
        if (emptyResponse instanceof BitmapRequest) {
            Bitmap bitmap = ((BitmapRequest) emptyResponse).bitmap;

            if (bitmap != null) {
                LruBitmapCache lruBitmapCache = loader.memoryCache;

                // ImageLoader passes its cache key as url, so this entry is the one that later
                // memoryCache.get(cacheKey) lookups find.
                if (lruBitmapCache != null && url != null) {
                    lruBitmapCache.put(url, bitmap);
                }

                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);

                    if (listener != null) {
                        listener.onImageLoaded();
                    }

                    // The disk copy is named by cacheKey, which ImageLoader fills with its prefix
                    // argument.
                    if (cacheToDisk) {
                        ImageLoader.saveBitmap(bitmap, cacheDir, cacheKey);
                    }

                    imageView.invalidate();
                }

                // Drops the view so a finished request no longer refers to it.
                imageView = null;
            }
        }
    }

    @Override
    public final void onSuccess(HasReadableName hasReadableName) {

    }

    @Override
    public final void onError(HasReadableName request, ErrorResponse errorResponse) {
        Logger.logMessage("Api : " + request.toString() + "er code :" + errorResponse.code);
        imageView = null;
    }
}
