// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers in
// waterleak/WaterLeakGraphFragment: what turns an axis value into its label.
package com.github.mikephil.charting.formatter;

public interface IAxisValueFormatter {
    String getFormattedValue(float value);
}
