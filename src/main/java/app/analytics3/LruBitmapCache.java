package app.analytics3;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.ui.widget.ImageLoader;

/**
 * The image loader's memory cache of decoded bitmaps, keyed by cache key (or url). Its size is
 * counted in kilobytes of bitmap memory, so maxSize is a budget in KB; the least recently used
 * bitmaps are dropped when it is exceeded.
 */
public final class LruBitmapCache extends LruCache<String, Bitmap> {

    /** 1: the cache of {@link ImageLoader}; 2: the cache of the framework utils ImageLoader. */
    public final int kind;
    /** The loader whose cache this is, of the type the kind gives. */
    public final Object loader;

    public LruBitmapCache(int maxSizeKb, int kind, Object loader) {
        super(maxSizeKb);
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // At least 1, so even a tiny bitmap counts against the budget.
        return Math.max(1, bitmap.getByteCount() / 1024);
    }
}
