// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the data; draws nothing.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

/** Says down to which y value the area under a line is filled. */
public interface IFillFormatter {
    float getFillLinePosition(LineDataSet dataSet, LineDataProvider provider);
}
