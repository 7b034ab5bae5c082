// Stand-in for the chart library's animation panel (Telerik chart, not served by any registry), written from its one
// caller: alnomex/TaskRunnable, whose kind 8 runs c() on the panel when the posted step comes due.
package com.telerik.widget.chart.visualization.behaviors;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer that draws a chart's animations over the chart.
 */
public class ChartAnimationPanel extends FrameLayout {

    public ChartAnimationPanel(Context context) {
        super(context);
    }

    /** Runs one animation step: the panel lays out and redraws its children. */
    public void c() {
        requestLayout();
        invalidate();
    }
}
