// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the settings; draws nothing.
package x3;

import android.graphics.DashPathEffect;

/** A Y axis: its range (set by hand when y / z hold) and how it is drawn. */
public final class r_2 {
    /** Whether the axis is drawn. */
    public boolean a = true;
    /** Label colour. */
    public int i;
    /** Whether grid lines are drawn, and their dash. */
    public boolean q = true;
    public DashPathEffect t;
    /** Whether labels are drawn. */
    public boolean v = true;
    /** Minimum and maximum set by hand. */
    public boolean y;
    public boolean z;
    /** Maximum, minimum and the range between them. */
    public float A;
    public float B;
    public float C;
    /** Whether the axis line and the zero line are drawn. */
    public boolean E = true;
    public boolean F = true;
}
