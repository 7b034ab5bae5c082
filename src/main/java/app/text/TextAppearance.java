/*
 * Holds text styling read from a text appearance style (size, colors, shadow, font family and
 * style) and applies it to a TextPaint. A font is resolved in two stages. ensureTypefaceCreated
 * builds a system typeface at once, and loadFont then fetches any named font resource through
 * FontLoader, with TextAppearanceCallback storing the result. updateTextPaintMeasureState styles
 * the paint right away and again when the fetched font arrives.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.lyric.util.AppHelper;
import app.util.FontLoader;
import dial.PermissionUtils;
import styleable.Styleables;
import support.Preconditions;
import android.graphics.Color;

public final class TextAppearance {
   public final ColorStateList shadowColor;
   public final float shadowDx;
   public final float shadowDy;
   public final float shadowRadius;
   public final ColorStateList textColor;
   public final float textSize;
   public final String fontFamilyName;
   public final int textStyle;
   public final int fontFamilyType;
   public final int fontId;
   /**
    * Starts null, is filled by ensureTypefaceCreated, and is replaced when a fetched font arrives.
    */
   public Typeface font;
   /**
    * Once true, loadFont answers synchronously with the current font and fetches nothing. A failed
    * fetch also sets it, so failures are not retried.
    */
   public boolean fontResolved = false;

   public TextAppearance(Context context, int appearanceId) {
      TypedArray attributes = context.obtainStyledAttributes(appearanceId, Styleables.TEXT_APPEARANCE_ATTRS);
      this.textSize = attributes.getDimension(0, 0.0F);
      this.textColor = PermissionUtils.getColorStateList(context, attributes, 3);
      PermissionUtils.getColorStateList(context, attributes, 4);
      PermissionUtils.getColorStateList(context, attributes, 5);
      this.textStyle = attributes.getInt(2, 0);
      this.fontFamilyType = attributes.getInt(1, 1);
      // The app's fontFamily takes precedence when set. Otherwise android:fontFamily supplies both
      // the font resource id and the family name.
      int fontIndex = attributes.hasValue(com.google.android.material.R.styleable.TextAppearance_fontFamily) ? com.google.android.material.R.styleable.TextAppearance_fontFamily : com.google.android.material.R.styleable.TextAppearance_android_fontFamily;
      this.fontId = attributes.getResourceId(fontIndex, 0);
      this.fontFamilyName = attributes.getString(fontIndex);
      attributes.getBoolean(com.google.android.material.R.styleable.TextAppearance_textAllCaps, false);
      this.shadowColor = PermissionUtils.getColorStateList(context, attributes, 6);
      this.shadowDx = attributes.getFloat(7, 0.0F);
      this.shadowDy = attributes.getFloat(8, 0.0F);
      this.shadowRadius = attributes.getFloat(9, 0.0F);
      attributes.recycle();
   }

   /**
    * Fills font only while it is still null. The family name is tried first, then the generic
    * family chosen by fontFamilyType (1 sans serif, 2 serif, 3 monospace, anything else default),
    * styled with textStyle. For example, no family name, type 2 and textStyle 1 give a bold serif.
    */
   public final void ensureTypefaceCreated() {
      Typeface typeface = this.font;
      int textStyle = this.textStyle;
      if (typeface == null) {
         String fontFamilyName = this.fontFamilyName;
         if (fontFamilyName != null) {
            this.font = Typeface.create(fontFamilyName, textStyle);
         }
      }

      if (this.font == null) {
         switch (this.fontFamilyType) {
            case 1:
               this.font = Typeface.SANS_SERIF;
               break;
            case 2:
               this.font = Typeface.SERIF;
               break;
            case 3:
               this.font = Typeface.MONOSPACE;
               break;
            default:
               this.font = Typeface.DEFAULT;
         }

         this.font = Typeface.create(this.font, textStyle);
      }
   }

   public final void updateTextPaintMeasureState(Context context, TextPaint textPaint, AppHelper fontCallback) {
      // The paint gets the immediate font first, so text can be measured before any fetch
      // completes.
      this.ensureTypefaceCreated();
      this.applyFontStyle(textPaint, this.font);
      this.loadFont(context, new PaintFontCallback(this, textPaint, fontCallback));
      ColorStateList textColor = this.textColor;
      int color;
      if (textColor != null) {
         // Uses the color for the paint's drawable state, falling back to the list's default;
         // without a text color the paint is black.
         color = textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor());
      } else {
         color = Color.BLACK;
      }

      textPaint.setColor(color);
      ColorStateList shadowColor = this.shadowColor;
      int shadow;
      if (shadowColor != null) {
         shadow = shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor());
      } else {
         // No shadow color gives 0, a fully transparent shadow.
         shadow = 0;
      }

      textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadow);
   }

   public final void loadFont(Context context, AppHelper callback) {
      this.ensureTypefaceCreated();
      int fontId = this.fontId;
      // With no font resource to fetch, the system typeface from ensureTypefaceCreated is final.
      if (fontId == 0) {
         this.fontResolved = true;
      }

      if (this.fontResolved) {
         callback.onTypefaceResolved(this.font, true);
      } else {
         try {
            Preconditions retrievalCallback = new TextAppearanceCallback(this, callback);
            // Restricted contexts cannot load font resources.
            if (context.isRestricted()) {
               // Reported as a failure with code -4 instead of attempting the load.
               retrievalCallback.notifyFailure(-4);
            } else {
               FontLoader.fetchFont(context, fontId, new TypedValue(), 0, retrievalCallback, false);
            }
         } catch (Resources.NotFoundException notFound) {
            // Either error marks the font resolved, so later calls reuse the system typeface, and
            // then reports a code: 1 for a missing resource, -3 for anything else.
            this.fontResolved = true;
            callback.setVisibilityMode(1);
         } catch (Exception error) {
            String fontFamilyName = this.fontFamilyName;
            StringBuilder message = new StringBuilder("Error loading font ");
            message.append(fontFamilyName);
            Log.d("TextAppearance", message.toString(), error);
            this.fontResolved = true;
            callback.setVisibilityMode(-3);
         }
      }
   }

   public final void applyFontStyle(TextPaint paint, Typeface font) {
      paint.setTypeface(font);
      // Style bits requested but not provided by the typeface itself are emulated.
      int fakeStyle = (~font.getStyle() & this.textStyle);
      boolean fakeBold;
      float textSkewX;
      if ((fakeStyle & 1) != 0) {
         fakeBold = true;
      } else {
         fakeBold = false;
      }
      paint.setFakeBoldText(fakeBold);
      if ((fakeStyle & 2) != 0) {
         textSkewX = -0.25F;
      } else {
         textSkewX = 0F;
      }
      paint.setTextSkewX(textSkewX);
      paint.setTextSize(this.textSize);
   }
}
