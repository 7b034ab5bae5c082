/*
 * Wraps a drawable in fixed insets on each side, but getPadding always returns false, so the
 * insets move the drawing without being reported to the host view as padding.
 */
package ui.cardview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

// Inset drawable that reports no padding of its own.
public final class InsetDrawableNoPadding extends InsetDrawable {

    public InsetDrawableNoPadding(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    @Override
    public boolean getPadding(Rect rect) {
        return false;
    }
}
