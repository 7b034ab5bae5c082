// Stand-in for part of the chart library (MPAndroidChart, not served), written from its caller
// app/dispatch2/BaseReceiverHolder (touch to slice lookup). Draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;

/**
 * A pie: one slice per value, each slice's end angle kept in absoluteAngles.
 */
public class PieChart extends PieRadarChartBase {
    /** End angle of each slice, in degrees, rising; the last one is 360 for a full pie. */
    public float[] absoluteAngles = new float[0];

    public PieChart(Context context) {
        super(context);
    }

    @Override
    public int l(float angle) {
        for (int n = 0; n < absoluteAngles.length; n++) {
            if (absoluteAngles[n] > angle) {
                return n;
            }
        }
        return -1;
    }
}
