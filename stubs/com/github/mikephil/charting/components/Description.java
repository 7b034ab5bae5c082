// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the settings; draws nothing.
package com.github.mikephil.charting.components;

/** The chart's description text. */
public final class Description {
    /** Whether it is drawn. */
    public boolean a = true;
}
