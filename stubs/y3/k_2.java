// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the data; draws nothing.
package y3;

import java.util.List;

import com.github.mikephil.charting.data.ChartData;

/** The data of a line chart: its data sets (i). */
public final class k_2 extends ChartData {

    public k_2(List dataSets) {
        super(dataSets);
    }
}
