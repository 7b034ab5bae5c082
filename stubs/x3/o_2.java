// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the settings; draws nothing.
package x3;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** The X axis. */
public final class o_2 {
    /** Whether the axis is drawn. */
    public boolean a = true;
    /** Label text size, in pixels. */
    public float d;
    /** Formats the labels. */
    public IAxisValueFormatter f;
    /** Step between labels, and whether it holds. */
    public float o = 1.0f;
    public boolean p;
    /** Whether grid lines are drawn, and their dash. */
    public boolean q = true;
    public DashPathEffect t;
    /** Where the labels stand. */
    public n_2 F = n_2.BOTTOM;
}
