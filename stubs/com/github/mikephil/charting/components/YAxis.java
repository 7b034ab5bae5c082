// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the settings; draws nothing.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/** A Y axis: its range (set by hand when mCustomAxisMin / mCustomAxisMax hold) and how it is drawn. */
public final class YAxis {
    /** Whether the axis is drawn. */
    public boolean mEnabled = true;
    /** Label colour. */
    public int mTextColor;
    /** Whether grid lines are drawn, and their dash. */
    public boolean mDrawGridLines = true;
    public DashPathEffect mGridDashPathEffect;
    /** Whether labels are drawn. */
    public boolean mDrawLabels = true;
    /** Minimum and maximum set by hand. */
    public boolean mCustomAxisMin;
    public boolean mCustomAxisMax;
    /** Maximum, minimum and the range between them. */
    public float mAxisMaximum;
    public float mAxisMinimum;
    public float mAxisRange;
    /** Whether the axis line and the zero line are drawn. */
    public boolean E = true;
    public boolean F = true;
}
