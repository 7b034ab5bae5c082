/*
 * A view that plays an animated image resource once, drawn through a software layer and scaled to
 * the view's width. setGifImageResource decodes the resource with ImageDecoder and a header
 * listener, records the drawable's minimum width, registers the animation callback and starts
 * playback. onDraw draws the current frame and then invalidates itself, so it keeps redrawing
 * while a drawable is set. The view's size comes only from setLayoutWidth and setLayoutHeight, and
 * any loader is cancelled when the view leaves its window.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.job.CoroutineHolder;
import app.ui.widget.GifAnimationCallback;
import app.ui.widget.GifFrameListener;
import app.ui.widget.GifHeaderListener;

import java.io.IOException;

import logging.Logger2;

public class GifImageView extends View {
    public final Context context;
    public int intrinsicWidth;
    public CoroutineHolder gifLoader;
    public long startTime;
    public int layoutWidth;
    public int layoutHeight;
    public GifFrameListener animationCompleteListener;

    public final GifAnimationCallback animationCallback;
    public AnimatedImageDrawable animatedDrawable;


    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A startTime of 0 means no frame has been drawn yet; onDraw replaces it with the uptime
        // of the first draw.
        startTime = 0L;
        animationCallback = new GifAnimationCallback(this);
        this.context = context;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (gifLoader != null) {
            // The loader is cancelled and cleared before detaching, so its work does not continue
            // after the view is gone; nothing in this class assigns it, so it stays null unless
            // other code sets it.
            gifLoader.cancel();
            gifLoader = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (animatedDrawable != null) {
            if (startTime == 0L) {
                startTime = now;
            }

            // scale the drawable to the width of the view
            float scale = (float) this.getWidth() / ((float) this.intrinsicWidth * 1.0F);
            canvas.scale(scale, scale);
            animatedDrawable.draw(canvas);
            // Invalidating from inside onDraw schedules another draw, so redrawing goes on for as
            // long as a drawable is set, even after playback ends.
            this.invalidate();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; both sizes start at 0, so the view takes no space unless
        // the setters are called before layout, and the setters do not request a new layout.
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public void setAnimationCompleteListener(GifFrameListener frameListener) {
        animationCompleteListener = frameListener;
    }

    public void setGifImageResource(int resourceId) {
        @NonNull
        ImageDecoder.Source source = ImageDecoder.createSource(context.getResources(), resourceId);

        try {
            animatedDrawable = (AnimatedImageDrawable) ImageDecoder.decodeDrawable(source,
                    new GifHeaderListener(this));
            intrinsicWidth = animatedDrawable.getMinimumWidth();
        } catch (IOException e) {
            Logger2.error("GifImageView", "setGifImageResource Error : " + e.getMessage(), e);
            return;
        }
        // handling animation callback
        setFocusable(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        animatedDrawable.registerAnimationCallback(animationCallback);
        // A repeat count of 0 plays the animation once, after which the platform calls the
        // registered callback's end hook.
        animatedDrawable.setRepeatCount(0);
        animatedDrawable.start();
    }

}
