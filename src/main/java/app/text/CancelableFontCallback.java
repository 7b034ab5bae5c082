/*
 * Adapts font-resolution callbacks to a TypefaceListener that can be switched off. A resolved
 * typeface is passed on unchanged, while a failure delivers the fallback typeface instead. Once
 * cancelled is set, neither result reaches the listener.
 */
package app.text;

import android.graphics.Typeface;

import app.lyric.util.AppHelper;

public final class CancelableFontCallback extends AppHelper {
   public final TypefaceListener callback;
   public final Typeface fallbackTypeface;
   // When set, results are no longer passed on to the listener.
   public boolean cancelled;

   public CancelableFontCallback(TypefaceListener callback, Typeface fallbackTypeface) {
      this.callback = callback;
      this.fallbackTypeface = fallbackTypeface;
   }

   @Override
   public final void onTypefaceResolved(Typeface typeface, boolean synchronous) {
      if (!this.cancelled) {
         this.callback.onFontLoaded(typeface);
      }
   }

   @Override
   public final void setVisibilityMode(int reason) {
      // The failure reason is ignored; the listener only sees the fallback.
      if (!this.cancelled) {
         this.callback.onFontLoaded(this.fallbackTypeface);
      }
   }
}
