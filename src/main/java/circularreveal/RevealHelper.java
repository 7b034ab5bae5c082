package circularreveal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.features.FeatureFlags;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

/**
 * Implementation of the reveal effect.
 */
public final class RevealHelper {
    public final RevealDelegate delegate;
    public final View view;
    public final Paint scrimPaint;
    public RevealInfo revealInfo;
    public Drawable overlayDrawable;

    public RevealHelper(RevealDelegate delegate) {
        this.delegate = delegate;
        // The delegate must also be a View; any other implementation fails this cast with a
        // ClassCastException.
        this.view = (View) delegate;
        // Views that skip drawing would never reach draw(), so the reveal would not render.
        this.view.setWillNotDraw(false);
        new Path();
        new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        /*
        Paint for the scrim layer.
         */
        scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Starting transparent means draw() skips the scrim rectangle until a visible color is
        // set.
        scrimPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Draw Elements for the Reveal Animation.
     *
     * @param canvas the {@link Canvas}
     */
    public void draw(Canvas canvas) {
        // A radius of Float.MAX_VALUE marks a completed reveal, so null info or that sentinel both
        // count as untouched.
        boolean userTouchedScreen = (revealInfo != null && revealInfo.radius != Float.MAX_VALUE);

        if (!userTouchedScreen) {
            delegate.drawContent(canvas);

            // Draw scrim
            if (Color.alpha(scrimPaint.getColor()) != 0) {
                canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
            }
        } else {
            delegate.drawContent(canvas);

            // Draw scrim
            if (Color.alpha(scrimPaint.getColor()) != 0) {
                canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
            }
        }

        // Draw overlay
        if (overlayDrawable != null && revealInfo != null) {
            Rect bounds = overlayDrawable.getBounds();
            // Centers the overlay on the reveal center; for 40x20 bounds at center (100, 50) the
            // offset is (80, 40).
            float offsetX = revealInfo.centerX - bounds.width() / 2f;
            float offsetY = revealInfo.centerY - bounds.height() / 2f;
            canvas.translate(offsetX, offsetY);
            overlayDrawable.draw(canvas);
            // Undoes the translation so later drawing on this canvas is not shifted.
            canvas.translate(-offsetX, -offsetY);
        }
    }

    /**
     * The color of the scrim layer.
     */
    public int getScrimColor() {
        return scrimPaint.getColor();
    }

    /**
     * Returns a copy of reveal info.
     * Reveal info is the data used by the {@link #setRevealInfo(RevealInfo)}.
     */
    public RevealInfo copyRevealInfo() {
        if (revealInfo == null) {
            return null;
        }

        RevealInfo copy = new RevealInfo(revealInfo);
        // The completion sentinel is swapped for the real full radius so callers get a finite
        // value to animate from.
        if (copy.radius == Float.MAX_VALUE) {
            copy.radius = FeatureFlags.computeRevealRadius(copy.centerX, copy.centerY, view.getWidth(), view.getHeight());
        }
        return copy;
    }

    /**
     * Whether the delegate is opaque and the reveal effect is completed.
     */
    public boolean isRevealComplete() {
        // Complete means the content is opaque and there is no reveal or the reveal has reached
        // the sentinel.
        return delegate.isContentOpaque() && (revealInfo == null || revealInfo.radius == Float.MAX_VALUE);
    }

    /**
     * Sets the overlay drawable.
     */
    public void setOverlayDrawable(Drawable overlayDrawable) {
        this.overlayDrawable = overlayDrawable;
        view.invalidate();
    }

    /**
     * Sets the Scrim color.
     * <p>
     * By default the scrim color is set to transparent
     */
    public void setScrimColor(int color) {
        scrimPaint.setColor(color);
        view.invalidate();
    }

    /**
     * Sets the Reveal Info.
     */
    public void setRevealInfo(RevealInfo revealInfo) {
        View view = this.view;
        if (revealInfo == null) {
            this.revealInfo = null;
        } else {
            if (this.revealInfo == null) {
                // The caller's object is copied on first use and later updated field by field, so
                // it is never kept.
                this.revealInfo = new RevealInfo(revealInfo);
            } else {
                this.revealInfo.centerX = revealInfo.centerX;
                this.revealInfo.centerY = revealInfo.centerY;
                this.revealInfo.radius = revealInfo.radius;
            }

            // Once the radius nearly reaches the full reveal radius, mark the reveal as complete.
            if (revealInfo.radius + 0.0001f >= FeatureFlags.computeRevealRadius(revealInfo.centerX, revealInfo.centerY, view.getWidth(), view.getHeight())) {
                this.revealInfo.radius = Float.MAX_VALUE;
            }
        }

        view.invalidate();
    }
}
