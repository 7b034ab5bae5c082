/*
 * Fetches a typeface from a font provider and caches it by font name. fetchTypeface checks the
 * cache, asks the provider, merges the family and per-font status codes into one status, and
 * builds and stores the Typeface only when that status is 0. The static lock guards
 * pendingCallbacks, which TypefaceResultCallback drains.
 */
package app.task2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;

public abstract class TypefaceProvider {
    public static final ThreadPoolExecutor executor;
    public static final Object lock = new Object();
    public static final SimpleArrayMap pendingCallbacks = new SimpleArrayMap(0);
    /**
     * Holds at most 16 typefaces; adding a 17th evicts the least recently used one.
     */
    public static final LruCache typefaceCache = new LruCache(16);

    static {
        FontThreadFactory threadFactory = new FontThreadFactory();
        // With zero core threads and an unbounded queue the pool never grows past one thread, so
        // tasks run one at a time in submission order, and the idle thread ends after 10 seconds.
        executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
    }

    public static TypefaceResult fetchTypeface(String fontName, Context context, FontRequest fontRequest, int style) {
        // The key is the font name alone, so a cached typeface is returned whatever style is asked
        // for.
        Typeface typeface = (Typeface) typefaceCache.get(fontName);
        if (typeface != null) {
            return new TypefaceResult(typeface);
        }
        FontFamilyResult fontFamilyResult;
        try {
            fontFamilyResult = FontsContractCompat.fetchFonts(context, null, fontRequest);
        } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(-1);
        }
        // 0 = ok, 1 = no fonts returned, -2 = unexpected provider data, -3 = failure or font error code
        int status;
        if (fontFamilyResult.getStatusCode() != 0) {
            status = fontFamilyResult.getStatusCode() == 1 ? -2 : -3;
        } else {
            FontInfo[] fonts = fontFamilyResult.getFonts();
            if (fonts == null || fonts.length == 0) {
                status = 1;
            } else {
                status = 0;
                for (FontInfo font : fonts) {
                    int fontResultCode = font.getResultCode();
                    if (fontResultCode != 0) {
                        // The first font with a non-zero code decides: negative codes collapse to
                        // -3 and positive ones pass through, so codes [0, 2, -1] give status 2.
                        status = fontResultCode < 0 ? -3 : fontResultCode;
                        break;
                    }
                }
            }
        }
        if (status != 0) {
            return new TypefaceResult(status);
        }
        FontInfo[] fontInfoArr = fontFamilyResult.getFonts();
        Typeface createdTypeface = TypefaceCompat.createFromFontInfo(context, null, fontInfoArr, style);
        if (createdTypeface != null) {
            // Only successful typefaces are cached, so a failure is fetched again on the next
            // call.
            typefaceCache.put(fontName, createdTypeface);
            return new TypefaceResult(createdTypeface);
        }
        return new TypefaceResult(-3);
    }
}
