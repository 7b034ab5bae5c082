/*
 * Draws a circular close control for an in-app dialog. The constructor sizes the view and
 * pre-renders a default black disc with a white ring and cross into a bitmap. onDraw then paints
 * either the creative's own bitmap or that default. Errors in either step are logged through the
 * owning dialog's logger rather than thrown.
 */
package com.localytics.androidx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.graphics.Color;

public final class CloseButton extends View {
    public final BaseDiyFragment creative;
    public Bitmap image;
    public Paint paint;
    public final InAppDialog2 owner;

    public CloseButton(InAppDialog2 inAppDialog2, Context context, BaseDiyFragment baseDiyFragment) {
        super(context, null);
        this.owner = inAppDialog2;
        this.creative = baseDiyFragment;
        try {
            setId(1);
            setContentDescription("close_button");
            float density = getResources().getDisplayMetrics().density;
            // At density 2.0 the radius is 26 px, half of the 52 px bitmapSize, so the disc
            // exactly fills the bitmap.
            float radius = 13.0f * density;
            float crossHalf = 4.0f * density;
            float strokeWidth = 1.0f * density;
            // Inset by half the stroke so the ring's outer edge lands on the disc edge instead of
            // being clipped.
            float innerRadius = radius - (0.5f * strokeWidth);
            Paint paint = new Paint(1);
            this.paint = paint;
            int bitmapSize = (int) ((26.0f * density) + 0.5f);
            this.image = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
            float buttonSize;
            // The view is 40 dp when the creative has its own bitmap and 30 dp otherwise; at
            // density 2.0 that is 80 or 60 px.
            if (baseDiyFragment.bitmap == null) {
                buttonSize = 30.0f;
            } else {
                buttonSize = 40.0f;
            }
            int buttonPixels = (int) ((buttonSize * density) + 0.5f);
            setLayoutParams(new RelativeLayout.LayoutParams(buttonPixels, buttonPixels));
            // Default button: black disc with a white ring and a white cross
            Canvas canvas = new Canvas(this.image);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(radius, radius, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(radius, radius, innerRadius, paint);
            paint.setStrokeWidth(strokeWidth);
            // The cross spans radius ± crossHalf on both axes, so at density 2.0 its lines run
            // from 18 to 34 px.
            float crossStart = radius - crossHalf;
            float crossEnd = radius + crossHalf;
            canvas.drawLine(crossStart, crossStart, crossEnd, crossEnd, paint);
            canvas.drawLine(crossStart, crossEnd, crossEnd, crossStart, paint);
        } catch (Exception e) {
            inAppDialog2.config.logger.log(LogLevel2.ERROR, "Exception while setting up CloseButton", e);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        BaseDiyFragment baseDiyFragment = this.creative;
        Paint paint = null;
        super.onDraw(canvas);
        try {
            Bitmap bitmap = baseDiyFragment.bitmap;
            paint = this.paint;
            if (bitmap != null) {
                // The x offset is (height − width) / 2, so a 40 wide, 60 high bitmap shifts right
                // 10 px.
                canvas.drawBitmap(bitmap, (bitmap.getHeight() - bitmap.getWidth()) / 2.0f, 0.0f, paint);
                return;
            }
            if (this.image != null) {
                // The default image shifts right by 4 dp unless the dismiss button is on the LEFT,
                // where it sits at x = 0.
                float offset = getResources().getDisplayMetrics().density * 4.0f;
                if (baseDiyFragment.dismissButtonLocation == Side.LEFT) {
                    offset = 0.0f;
                }
                canvas.drawBitmap(this.image, offset, 0.0f, paint);
            }
        } catch (Exception e) {
            this.owner.config.logger.log(LogLevel2.ERROR, "Exception during onDraw", e);
        }
    }
}
