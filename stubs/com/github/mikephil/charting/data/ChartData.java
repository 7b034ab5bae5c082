// Stand-in for part of the chart library (MPAndroidChart, not served), written from its one caller:
// app/dispatch2/BaseReceiverHolder's pie highlight. Draws nothing.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a chart: its series (dataset.DataSet), in the field its caller reads.
 */
public class ChartData {
    public final List i;

    public ChartData(List dataSets) {
        this.i = dataSets != null ? dataSets : new ArrayList();
    }
}
