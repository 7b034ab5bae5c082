// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the settings; draws nothing.
package com.github.mikephil.charting.components;

/** The chart's description text. */
public final class Description {
    /** Whether it is drawn. */
    public boolean mEnabled = true;
}
