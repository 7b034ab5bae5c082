// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the settings; draws nothing.
package x3;

/** The shape that the legend draws for each data set. */
public enum g_2 {
    LINE
}
