// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the data; draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

/** The data of a line chart: its data sets (i). */
public final class LineData extends ChartData {

    public LineData(List dataSets) {
        super(dataSets);
    }
}
