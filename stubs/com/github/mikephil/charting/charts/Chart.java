// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers in
// app/dispatch2/BaseReceiverHolder. Holds the data; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.ChartData;

/**
 * A view that shows one ChartData.
 */
public abstract class Chart extends ViewGroup {
    protected ChartData data;

    public Chart(Context context) {
        super(context);
    }

    public ChartData getData() {
        return data;
    }

    public void setData(ChartData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
