// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the data; draws nothing.
package b4;

/** A chart that shows lines (what a fill formatter is asked about). */
public interface g_2 {
}
