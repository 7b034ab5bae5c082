/*
 * Draws a gray X across the view as two diagonal 4dp strokes with butt caps, pulled in from every
 * edge by half the stroke width so the square line ends stay inside the view bounds.
 */
package com.localytics.androidx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

public final class DividerView extends View {
    public final int color;
    public final Paint paint;
    public final float inset;
    public final float strokeWidth;

    public DividerView(Context context) {
        super(context, null, 0);
        this.paint = new Paint(1);
        Context viewContext = getContext();
        this.color = androidx.core.content.ContextCompat.getColor(viewContext, android.R.color.darker_gray);
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        // The expression reduces to sqrt(w²/2 − w²/4) = w/2, half the stroke width; e.g. at a
        // display density of 2 the 4dp stroke is 8px wide and the inset is 4px.
        this.inset = (float) Math.sqrt(Math.pow(Math.sqrt((Math.pow(this.strokeWidth, 2.0d) / 2) + 0), 2.0d) - Math.pow(this.strokeWidth / 2, 2.0d));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = this.paint;
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setColor(this.color);
        // First line runs from top-left to bottom-right, the second from bottom-left to top-right.
        canvas.drawLine(this.inset, this.inset, getWidth() - this.inset, getHeight() - this.inset, paint);
        canvas.drawLine(this.inset, getHeight() - this.inset, getWidth() - this.inset, this.inset, paint);
    }
}
