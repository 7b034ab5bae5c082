// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the settings; draws nothing.
package x3;

/** Where the X axis labels stand. */
public enum n_2 {
    BOTTOM
}
