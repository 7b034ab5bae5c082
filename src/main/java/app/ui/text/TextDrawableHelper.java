/*
 * Keeps a TextPaint set up from a TextAppearance and caches the width of measured text, telling a
 * weakly held listener when the appearance changes. setAppearance applies the font style, starts
 * font loading with a callback tied to this helper, copies the listener's drawable state into the
 * paint and marks the width cache dirty; measureText measures again only while dirty.
 */
package app.ui.text;

import android.content.Context;
import android.text.TextPaint;

import app.securitypin.callback.PinCallbackHandler;
import app.text.PaintFontCallback;

import app.text.TextAppearance;

import java.lang.ref.WeakReference;

public final class TextDrawableHelper {
    public TextAppearance appearance;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final TextPaint paint = new TextPaint(1);
    public final PinCallbackHandler callback = new PinCallbackHandler(1, this);
    /**
     * Starts true so the first measureText call measures.
     */
    public boolean dirty = true;
    public float measuredWidth;
    /**
     * Weak, so this helper does not keep the listener alive.
     */
    public WeakReference viewRef = new WeakReference(null);

    public TextDrawableHelper(WeakListener weakListener) {
        this.viewRef = new WeakReference(weakListener);
    }

    /**
     * The cache ignores the argument: after measuring "ab", a call with "abcd" returns the width
     * of "ab" until dirty is true again. A null string measures as 0.
     */
    public final float measureText(String str) {
        float measureText;
        if (!this.dirty) {
            return this.measuredWidth;
        }
        if (str == null) {
            measureText = 0.0f;
        } else {
            measureText = this.paint.measureText((CharSequence) str, 0, str.length());
        }
        this.measuredWidth = measureText;
        this.dirty = false;
        return measureText;
    }

    public final void setAppearance(TextAppearance textAppearance, Context context) {
        // Compared by reference; passing the current appearance does nothing, not even a listener
        // notice. A null appearance leaves the paint as it is but still refreshes the listener.
        if (this.appearance != textAppearance) {
            this.appearance = textAppearance;
            if (textAppearance != null) {
                TextPaint textPaint = this.paint;
                textAppearance.ensureTypefaceCreated();
                textAppearance.applyFontStyle(textPaint, textAppearance.font);
                PinCallbackHandler pinCallbackHandler = this.callback;
                textAppearance.loadFont(context, new PaintFontCallback(textAppearance, textPaint, pinCallbackHandler));
                WeakListener listener = (WeakListener) this.viewRef.get();
                if (listener != null) {
                    // The listener's drawable state is put on the paint before the draw state is
                    // updated with that paint.
                    textPaint.drawableState = listener.getState();
                }
                textAppearance.updateTextPaintMeasureState(context, textPaint, pinCallbackHandler);
                this.dirty = true;
            }
            WeakListener listener = (WeakListener) this.viewRef.get();
            if (listener != null) {
                listener.refreshState();
                listener.onStateChange(listener.getState());
            }
        }
    }
}
