// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the data; draws nothing.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** A data set: its points, its colour, and whether its values are drawn (mDrawValues). */
public abstract class DataSet {
    public final List mValues;
    public final List mColors = new ArrayList();
    public boolean mDrawValues = true;

    protected DataSet(List entries) {
        this.mValues = entries != null ? entries : new ArrayList();
    }

    /** Sets the one colour of the set. */
    public final void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }
}
