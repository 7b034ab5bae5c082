/*
 * Loads bitmaps into ImageViews through a process-wide instance that checks an in-memory LRU cache
 * first and otherwise starts a network fetch through ImageFetchCallback, which fills the cache
 * when the bitmap arrives. A fetch starts only if the view already has a non-zero width and
 * height, and nothing retries afterwards. Static helpers write bitmaps to a cache directory as
 * JPEG and delete directory trees.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.analytics3.LruBitmapCache;
import logging.Logger;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageLoader {

    public static final ImageLoader instance;

    static {
        instance = new ImageLoader();
    }

    public final LruBitmapCache memoryCache;

    public ImageLoader() {
        long maxMemory = Runtime.getRuntime().maxMemory();

        // Use 1/8th of the available memory for this memory cache, capped at 12000 KB.
        int cacheSize = Math.min((int) (maxMemory / 1024) / 8, 12000);
        // Sizes are in KB: a 64 MB heap gives 65536 / 8 = 8192, while a 256 MB heap gives 32768,
        // which is capped at 12000.
        this.memoryCache = new LruBitmapCache(cacheSize, 1, this);

    }


    /**
     * Works depth-first, deleting children before their directory. The first failure stops the
     * walk and returns false, leaving the remaining entries in place; a plain file is simply
     * deleted.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int index = 0; index < children.length; index++) {
                boolean success = deleteRecursive(new File(dir, children[index]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static void saveBitmap(Bitmap bitmap, File cacheDir, String cacheKey) {
        if (cacheDir == null) {
            return;
        }

        // mkdir creates only the last directory level, so the parent must already exist for the
        // write to succeed.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        File file = new File(cacheDir, cacheKey);
        // An existing non-empty file is removed first; if that fails, only a warning is logged and
        // the write still goes ahead.
        if (file.length() > 0 && !file.delete()) {
            Logger.logWarning("SAVE_IMAGE", "Error deleting the file=[" + file.getAbsolutePath() + "]");
        }
        try {
            // Compress image to jpeg
            FileOutputStream out = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();
        } catch (Exception e) {
            // Write failures are logged rather than thrown, so callers cannot tell whether the
            // file was saved.
            Logger.logError("SAVE_IMAGE", e.getMessage(), e);
        }
    }

    /**
     * Does nothing when cacheKey is null. A hit sets the bitmap and calls callback at once, so
     * callback must be non-null in that case; a miss passes callback on to fetch.
     */
    public final void loadFromMemory(String initialUrl, ImageView imageView, int defImageResId, String cacheKey, ImageLoadListener callback) {
        if (cacheKey != null) {
            Bitmap bmp = memoryCache.get(cacheKey);

            if (bmp != null) {
                imageView.setImageBitmap(bmp);
                callback.onImageLoaded();
            } else {
                fetch(imageView, defImageResId, cacheKey, callback, initialUrl);
            }
        }
    }

    public final void load(String initialUrl, ImageView imageView, int defImageResId, boolean cacheToDisk, String cacheKey) {
        // Memory-first load with no disk write, letting the facade use its own cache.
        loadInternal(initialUrl, imageView, defImageResId, cacheToDisk, cacheKey, false, null, null, true);
    }

    public final void loadInternal(String initialUrl, ImageView imageView, int defImageResId, boolean cacheToDisk, String cacheKey, boolean saveCache, File cacheDir, String prefix, boolean fromCache) {
        // cacheToDisk only decides whether the memory lookup is skipped. Writing to disk is
        // controlled by saveCache, which the callback receives as its cacheToDisk flag.
        if (!cacheToDisk) {
            Bitmap bmp = memoryCache.get(cacheKey);
            if (bmp != null) {
                imageView.setImageBitmap(bmp);
                // A memory hit can still be copied to disk, named by prefix.
                if(saveCache) {
                    ImageLoader.saveBitmap(bmp, cacheDir, prefix);
                }
            } else {
                if (imageView.getHeight() > 0 && imageView.getWidth() > 0) {
                    ImageFetchCallback.fetchImage2(new ImageFetchCallback(this, imageView, defImageResId, cacheKey, saveCache, cacheDir, prefix, fromCache), initialUrl);
                }
            }
        }else {
            if (imageView.getHeight() > 0 && imageView.getWidth() > 0) {
                ImageFetchCallback.fetchImage2(new ImageFetchCallback(this, imageView, defImageResId, cacheKey, saveCache, cacheDir, prefix, fromCache), initialUrl);
            }
        }

    }

    public final void fetch(ImageView imageView, int defImageResId, String cacheKey, ImageLoadListener callback, String initialUrl) {

        if (imageView.getHeight() > 0 && imageView.getWidth() > 0) {
            ImageFetchCallback.fetchImage2(new ImageFetchCallback(this, imageView, defImageResId, cacheKey, callback), initialUrl);
        }

    }

}
