/*
 * An image view that draws its drawable's bitmap clipped to a circle. init prepares an
 * anti-aliased bitmap paint and a white anti-aliased border paint with a black shadow layer.
 * onMeasure derives inner width and height from the outer size minus a border on each side and
 * stores them, and onDraw uses the stored inner width to place and size the circle. When the
 * parent does not give an exact size, onMeasure rebuilds the outer size from the inner sizes kept
 * from the previous pass.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

public class CircularImageView extends AppCompatImageView {
    public Paint bitmapPaint;
    public Paint borderPaint;
    public int borderWidth;
    public int innerHeight;
    public int innerWidth;
    public Bitmap bitmap;

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 4;
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = 4;
        init();
    }

    public final void init() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        borderPaint = new Paint();
        // borderPaint is already assigned at this point, so setBorderColor's null check passes and
        // white is applied; the call also invalidates the view.
        setBorderColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        // software layer so that the shadow layer gets drawn
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
        if (bitmapDrawable != null) {
            // The last non-null bitmap stays in the field, so a later null drawable still draws
            // the old bitmap; a drawable that is not a BitmapDrawable makes the cast throw.
            bitmap = bitmapDrawable.getBitmap();
        }
        if (bitmap != null) {
            // A new scaled copy and shader are built on every draw; the bitmap is stretched to the
            // canvas size without keeping its aspect ratio, and CLAMP repeats the edge pixels
            // outside it.
            bitmapPaint.setShader(new BitmapShader(
                    Bitmap.createScaledBitmap(bitmap, canvas.getWidth(), canvas.getHeight(), false),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float f = (float) (innerWidth / 2);
            // The center is at x = border + radius and y = radius, with the radius cut by 4;
            // innerWidth 100 and border 4 give a circle centered at (54, 50) with radius 46.
            // Integer division drops odd halves, so 101 also gives 50.
            canvas.drawCircle(((float) borderWidth) + f, f, f - 4.0F, bitmapPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Any mode other than MeasureSpec.EXACTLY falls back to the outer size rebuilt from the
        // inner size kept from the previous pass.
        if (mode != 1073741824) {
            // innerWidth starts at 0, so a first non-exact pass with border 4 yields a width of 8.
            size = innerWidth + (borderWidth * 2);
        }
        mode = MeasureSpec.getMode(heightMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        if (mode != 1073741824) {
            // Subtracting 2 here and adding 2 below makes a non-exact height come out as
            // innerHeight plus both borders.
            i = innerHeight + (borderWidth * 2) - 2;
        } else {
            i = size2;
        }
        // extra room below the circle for the shadow
        i += 2;
        // For an exact 108 by 108 spec with border 4: measured 108 by 110, innerWidth 100,
        // innerHeight 102.
        innerWidth = size - (borderWidth * 2);
        innerHeight = i - (borderWidth * 2);
        setMeasuredDimension(size, i);
    }

    public void setBorderColor(int i) {
        if (borderPaint != null) {
            borderPaint.setColor(i);
        }
        invalidate();
    }

    public void setBorderWidth(int i) {
        // Only invalidate is called, so the new width changes the measured sizes only at the next
        // measure pass, which this method does not request.
        borderWidth = i;
        invalidate();
    }
}
