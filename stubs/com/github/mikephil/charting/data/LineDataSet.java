// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the data; draws nothing.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

import com.github.mikephil.charting.formatter.IFillFormatter;

/**
 * A line's data set: the points and how the line is drawn (mLineWidth, mCircleRadius,
 * mCubicIntensity, the fill drawable mFillDrawable and where the fill ends, mFillFormatter).
 */
public final class LineDataSet extends DataSet {

    /** How a line joins its points. */
    public enum Mode {
        LINEAR,
        CUBIC_BEZIER
    }

    public float i = 1.0f;
    public float mCircleRadius = 8.0f;
    public boolean v = true;
    public Drawable mFillDrawable;
    public float mLineWidth = 2.5f;
    /** Whether the area under the line is filled. */
    public boolean mDrawFilled;
    public Mode mMode = Mode.LINEAR;
    public float mCubicIntensity = 0.2f;
    /** Whether circles are drawn at the points. */
    public boolean mDrawCircles = true;
    public IFillFormatter mFillFormatter;

    public LineDataSet(List entries) {
        super(entries);
    }
}
