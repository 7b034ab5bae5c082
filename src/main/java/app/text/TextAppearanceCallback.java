/*
 * Receives the outcome of a font fetch started by TextAppearance.loadFont. Either way it marks the
 * appearance resolved, then notifies the wrapped callback.
 */
package app.text;

import android.graphics.Typeface;

import app.lyric.util.AppHelper;
import support.Preconditions;

public final class TextAppearanceCallback extends Preconditions {
   public final AppHelper fontCallback;
   public final TextAppearance textAppearance;

   public TextAppearanceCallback(TextAppearance textAppearance, AppHelper fontCallback) {
      this.textAppearance = textAppearance;
      this.fontCallback = fontCallback;
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      this.textAppearance.fontResolved = true;
      this.fontCallback.setVisibilityMode(reason);
   }

   @Override
   public final void onFontRetrieved(Typeface typeface) {
      TextAppearance appearance = this.textAppearance;
      // The fetched font is restyled with textStyle and cached, so later loadFont calls return it
      // synchronously. This path reports synchronous as false.
      appearance.font = Typeface.create(typeface, appearance.textStyle);
      appearance.fontResolved = true;
      this.fontCallback.onTypefaceResolved(appearance.font, false);
   }
}
