// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the settings; draws nothing.
package com.github.mikephil.charting.components;

import x3.g_2;

/** The chart's legend. */
public final class Legend {
    /** Whether it is drawn. */
    public boolean a = true;
    /** The shape drawn for each data set. */
    public g_2 k = g_2.LINE;
}
