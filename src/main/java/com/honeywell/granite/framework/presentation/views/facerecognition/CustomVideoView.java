package com.honeywell.granite.framework.presentation.views.facerecognition;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.honeywell.android.lyric.R;

/**
 * A {@link VideoView} whose measured width leaves room for the surrounding arc and margin.
 */
public class CustomVideoView extends VideoView {
    /**
     * gap between camera and widget
     */
    public int innerCircleMargin = 2;
    /**
     * widget's stroke width
     */
    public int arcStrokeWidth = 25;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDimensions(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readDimensions(context);
    }

    public final void readDimensions(Context context) {
        // Both constructors call this. The dimensions are truncated to whole pixels.
        arcStrokeWidth = (int) context.getResources().getDimension(R.dimen.fr_animation_arc_width);
        innerCircleMargin = (int) context.getResources().getDimension(R.dimen.fr_animation_inner_circle_margin);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // take the smaller of the two measure specs
        int i = Math.min(widthMeasureSpec, heightMeasureSpec);

        // shrink the width by the arc and margin on both sides
        setMeasuredDimension(i - arcStrokeWidth * 2 - innerCircleMargin * 2, i);
    }
}
