// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the settings; draws nothing.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** The X axis. */
public final class XAxis {

    /** Where the X axis labels stand. */
    public enum XAxisPosition {
        BOTTOM
    }

    /** Whether the axis is drawn. */
    public boolean mEnabled = true;
    /** Label text size, in pixels. */
    public float mTextSize;
    /** Formats the labels. */
    public IAxisValueFormatter mAxisValueFormatter;
    /** Step between labels, and whether it holds. */
    public float mGranularity = 1.0f;
    public boolean mGranularityEnabled;
    /** Whether grid lines are drawn, and their dash. */
    public boolean mDrawGridLines = true;
    public DashPathEffect mGridDashPathEffect;
    /** Where the labels stand. */
    public XAxisPosition mPosition = XAxisPosition.BOTTOM;
}
