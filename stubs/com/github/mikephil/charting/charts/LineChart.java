// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers in
// waterleak/WaterLeakGraphFragment. Holds the data, the axes and the settings; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import b4.g_2;
import v3.a_2;
import x3.o_2;
import x3.r_2;

/** A chart of lines. */
public class LineChart extends ViewGroup implements g_2 {
    /** Animates how much of the chart shows; each step redraws it. */
    public final a_2 I = new a_2(animation -> postInvalidate());
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final o_2 xAxis = new o_2();
    private final r_2 axisLeft = new r_2();
    private final r_2 axisRight = new r_2();
    private ChartData data;
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartData getData() {
        return data;
    }

    public void setData(ChartData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public o_2 getXAxis() {
        return xAxis;
    }

    public r_2 getAxisLeft() {
        return axisLeft;
    }

    public r_2 getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
