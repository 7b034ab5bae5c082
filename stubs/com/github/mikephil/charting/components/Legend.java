// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the settings; draws nothing.
package com.github.mikephil.charting.components;

/** The chart's legend. */
public final class Legend {

    /** The shape that the legend draws for each data set. */
    public enum LegendForm {
        LINE
    }

    /** Whether it is drawn. */
    public boolean mEnabled = true;
    /** The shape drawn for each data set. */
    public LegendForm mShape = LegendForm.LINE;
}
