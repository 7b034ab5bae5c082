// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the data; draws nothing.
package com.github.mikephil.charting.interfaces.dataprovider;

/** A chart that shows lines (what a fill formatter is asked about). */
public interface LineDataProvider {
}
