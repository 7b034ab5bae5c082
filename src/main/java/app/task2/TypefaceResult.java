package app.task2;

import android.graphics.Typeface;

/**
 * The outcome of one font fetch: the typeface and 0, or no typeface and the failure code that
 * TypefaceProvider.fetchTypeface gives (-1 unknown provider, 1 no fonts, -2 unexpected provider
 * data, -3 failure, or the font's own positive code).
 */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
