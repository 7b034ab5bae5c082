// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the data; draws nothing.
package y3;

/** How a line joins its points. */
public enum l_2 {
    LINEAR,
    CUBIC_BEZIER
}
