package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import support.Preconditions;

/**
 * Loads a font resource (bundled or downloadable) for a text appearance through AndroidX's
 * ResourcesCompat, and hands the typeface or the failure reason to the callback on the main thread.
 */
public final class FontLoader {

    private FontLoader() {
    }

    /**
     * The value and style are those of the appearance; the callback applies the style to the
     * typeface it gets.
     */
    public static void fetchFont(Context context, int fontId, TypedValue value, int style, final Preconditions callback, boolean fromLayout) {
        ResourcesCompat.getFont(context, fontId, new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                callback.onTypefaceLoaded(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                callback.handleResult(reason);
            }
        }, null);
    }
}
