package com.honeywell.granite.framework.presentation.views.facerecognition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.honeywell.android.lyric.R;

/**
 * SurfaceView that is clipped to a circle inside the surrounding arc.
 */
public class CustomSurfaceView extends SurfaceView {

    public Path arcPath;
    public int arcStrokeWidth = 25;
    public int innerCircleMargin = 2;

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDimensions(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readDimensions(context);
    }

    /**
     * Both constructors call this. The dimensions are truncated to whole pixels.
     */
    public final void readDimensions(Context context) {
        arcPath = new Path();
        arcStrokeWidth = (int) context.getResources().getDimension(R.dimen.fr_animation_arc_width);
        innerCircleMargin = (int) context.getResources().getDimension(R.dimen.fr_animation_inner_circle_margin);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {

        // figure out the biggest circle that fits into the parent with given dimensions
        int radiusOfArc = Math.min(canvas.getWidth(), canvas.getHeight()) / 2;
        // modify the circle size so that the camera view is clipped to provide the effect of having additional content in it.
        int innerCircle = radiusOfArc - arcStrokeWidth - innerCircleMargin;
        // Unlike CameraSourcePreview, the full height is used here. Example: an 800x600 canvas
        // gives radius 300, and with a stroke of 25 and a margin of 2, the circle has radius 273
        // centred at (400, 300).
        int centerX = canvas.getWidth() / 2;
        int centerY = canvas.getHeight() / 2;
        arcPath.reset();
        arcPath.addCircle(centerX, centerY, innerCircle, Path.Direction.CCW);
        // Content outside the circle is not drawn.
        canvas.clipPath(arcPath);

        super.dispatchDraw(canvas);
    }
}
