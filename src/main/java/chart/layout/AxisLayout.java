/*
 * Holds one side's axes plus the margin and offset values that CartesianChartLayout.computeLayout
 * reads to inset the plot rectangle; both offsets start as NaN, and reset sets them to zero.
 */
package chart.layout;

import app.observable.Rect2;
import java.util.ArrayList;
import java.util.List;
import app.diy3.JsonUtils;

public final class AxisLayout {
    public final Rect2 margins = new Rect2();
    public double offsetX = Double.NaN;
    public double offsetY = Double.NaN;
    public final List items;

    public AxisLayout(ArrayList axes) {
        items = axes;
    }

    public final boolean isEmpty() {
        return items.size() == 0;
    }

    public final void reset() {
        offsetX = offsetY = 0.0;
        for (Object obj : items) {
            JsonUtils.checkItem(obj);
            throw null;
        }
    }
}
