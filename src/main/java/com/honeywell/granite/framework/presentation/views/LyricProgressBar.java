/*
 * A circular busy indicator that sweeps an arc clockwise from the top of a fixed-radius circle
 * centered in the view, in one of three drawing styles chosen by style. Becoming visible starts a
 * new endlessly repeating two-second animation of a value named percentage from 0 to 100, with
 * update and state listeners built from this view; hiding the view or detaching it cancels the
 * animation. onDraw turns percentage into a sweep angle and draws a background circle followed by
 * the arc, reusing two Paint objects whose settings it resets on every draw.
 */
package com.honeywell.granite.framework.presentation.views;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.veltania.AnimatorStateListener;
import app.veltania.AnimatorUpdateHandler;
import android.graphics.Color;

public class LyricProgressBar extends View {
    public static final int defaultStyle;
    public ValueAnimator animator;
    public final Paint fillPaint;
    public RectF arcBounds;
    public final float radius;
    public int style;
    public final Paint strokePaint;
    public int percentage;

    public LyricProgressBar(Context context) {
        super(context);
        style = 0;
        percentage = 0;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // The code-only constructor uses a radius of 50, half the 100 used when the view is built
        // with attributes.
        radius = 50f;
    }

    public LyricProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = 0;
        percentage = 0;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        radius = 100f;
    }

    private float getCurrentPercentageToFill() {
        // Maps 0 to 100 onto 0 to 360 degrees; a percentage of 25 gives a 90-degree quarter
        // circle.
        return (float) percentage / 100f * 360f;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the repeating animation from running for a view that is no
        // longer in a window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cy = getHeight() / 2;
        int cx = getWidth() / 2;
        // The bounds are rebuilt from the current size on each draw; a 300 by 200 view with radius
        // 100 gives the square from (50, 0) to (250, 200).
        arcBounds = new RectF((float) cx - radius, (float) cy - radius, (float) cx + radius, (float) cy + radius);
        Paint style;
        // full circle as background, then the progress arc starting at the top
        switch(this.style) {
            // Style 0 draws a solid white disc with the progress as a 10-pixel black arc along its
            // edge.
            case 0:
                style = fillPaint;
                style.setColor(Color.WHITE);
                style.setStyle(Paint.Style.FILL);
                style.setColor(Color.WHITE);
                canvas.drawArc(arcBounds, 0.0F, 360.0F, false, style);
                style = strokePaint;
                style.setStyle(Paint.Style.STROKE);
                style.setStrokeWidth(10.0F);
                style.setColor(Color.BLACK);
                float currentPercentageToFill = getCurrentPercentageToFill();
                canvas.drawArc(arcBounds, 270.0F, currentPercentageToFill, false, style);
                break;
            // Style 1 draws a 10-pixel black outline circle with the progress as a filled black
            // wedge, because useCenter true joins the arc ends to the center.
            case 1:
                style = fillPaint;
                style.setColor(Color.WHITE);
                style.setStyle(Paint.Style.STROKE);
                style.setStrokeWidth(10.0F);
                style.setColor(Color.BLACK);
                canvas.drawArc(arcBounds, 0.0F, 360.0F, false, style);
                style = strokePaint;
                style.setStyle(Paint.Style.FILL);
                style.setColor(Color.BLACK);
                currentPercentageToFill = getCurrentPercentageToFill();
                canvas.drawArc(arcBounds, 270.0F, currentPercentageToFill, true, style);
                break;
            // Style 2 draws a solid black disc with the progress as a white wedge and a 12-pixel
            // white stroke along its curved edge. No other style value has a branch, so any other
            // value draws nothing.
            case 2:
                style = fillPaint;
                style.setColor(Color.BLACK);
                style.setStyle(Paint.Style.FILL_AND_STROKE);
                style.setStrokeWidth(10.0F);
                style.setColor(Color.BLACK);
                canvas.drawArc(arcBounds, 0.0F, 360.0F, false, style);
                style = strokePaint;
                style.setStyle(Paint.Style.FILL);
                style.setColor(Color.WHITE);
                currentPercentageToFill = getCurrentPercentageToFill();
                canvas.drawArc(arcBounds, 270.0F, currentPercentageToFill, true, style);
                style = strokePaint;
                style.setStyle(Paint.Style.STROKE);
                style.setStrokeWidth(12.0F);
                style.setColor(Color.WHITE);
                currentPercentageToFill = getCurrentPercentageToFill();
                canvas.drawArc(arcBounds, 270.0F, currentPercentageToFill, false, style);
        }

    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also runs when an ancestor changes visibility; each time the changed view becomes
        // visible the animation restarts from 0.
        if (visibility != View.GONE && visibility != View.INVISIBLE) {
            // Any running animator is cancelled first, so only one animator drives the view at a
            // time.
            if (animator != null) animator.cancel();
            PropertyValuesHolder progressProperty = PropertyValuesHolder.ofFloat("percentage", 0.0F, 100.0F);
            animator = new ValueAnimator();
            animator.setValues(new PropertyValuesHolder[]{progressProperty});
            animator.setDuration(2000L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new AnimatorUpdateHandler(1, this));
            animator.addListener(new AnimatorStateListener(1, this));
            animator.start();
        } else if (animator != null) {
            // Hiding cancels the repeating animator, and the next show builds a new one.
            animator.cancel();
        }

    }

    static {
        // defaultStyle is 0, the same as the style set in both constructors; nothing in this class
        // reads it.
        defaultStyle = 0;
    }
}
