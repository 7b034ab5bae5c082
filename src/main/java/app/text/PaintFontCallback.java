/*
 * Applies a resolved font to a TextPaint through its TextAppearance and then passes the result to
 * a wrapped callback. Failures are only forwarded and leave the paint's typeface unchanged.
 */
package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;

import app.lyric.util.AppHelper;

public final class PaintFontCallback extends AppHelper {
   public final AppHelper callback;
   public final TextPaint paint;
   public final TextAppearance textAppearance;

   public PaintFontCallback(TextAppearance textAppearance, TextPaint paint, AppHelper callback) {
      this.textAppearance = textAppearance;
      this.paint = paint;
      this.callback = callback;
   }

   @Override
   public final void onTypefaceResolved(Typeface typeface, boolean synchronous) {
      // The paint is styled before forwarding, so the wrapped callback sees the paint already
      // updated.
      this.textAppearance.applyFontStyle(this.paint, typeface);
      this.callback.onTypefaceResolved(typeface, synchronous);
   }

   @Override
   public final void setVisibilityMode(int reason) {
      this.callback.setVisibilityMode(reason);
   }
}
