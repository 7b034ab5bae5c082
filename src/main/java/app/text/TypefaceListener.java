/*
 * Receives the typeface chosen once a font load finishes or fails.
 */
package app.text;

import android.graphics.Typeface;

public interface TypefaceListener {
    void onFontLoaded(Typeface typeface);
}
