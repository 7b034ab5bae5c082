/*
 * Turns the chart's bounds into a plot rectangle. computeLayout builds four AxisLayout groups for
 * the left, top, right and bottom sides and resets them. It then moves each edge of the bounds
 * inward by the larger of that side's own extent and the overhang of the two sides next to it.
 * getValidationErrors reports missing axes or series as code strings, and validateAxes walks both
 * axis lists and each axis group's stacks.
 */
package chart.layout;

import app.diy3.JsonUtils;
import app.zwave.network.ZwaveNetworkCache;
import geometry.PointD;
import geometry.RectD;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CartesianChartLayout extends CartesianChartBase {
    /**
     * Walks the horizontal axes, then the vertical axes, then the stacks of each axisGroups value,
     * whose Hashtable order is not fixed.
     */
    @Override
    public final void validateAxes() {
        for (Object obj : horizontalAxes) {
            JsonUtils.checkItem(obj);
            throw null;
        }
        for (Object obj : verticalAxes) {
            JsonUtils.checkItem(obj);
            throw null;
        }
        for (ZwaveNetworkCache ax : (Collection<ZwaveNetworkCache>) axisGroups.values()) {
            for (Object obj : ax.stacks) {
                JsonUtils.checkItem(obj);
                throw null;
            }
        }
    }

    /**
     * Collects short codes, not messages; each check adds independently, so a chart with no axes
     * and no series returns NoHorizontalAxis, NoVerticalAxis and NoSeries.
     */
    @Override
    public final ArrayList getValidationErrors() {
        ArrayList arrayList = new ArrayList();
        if (horizontalAxes.size() == 0) {
            arrayList.add("NoHorizontalAxis");
        }
        if (verticalAxes.size() == 0) {
            arrayList.add("NoVerticalAxis");
        }
        SeriesRoot seriesRoot = series;
        if (seriesRoot.children.size() == 0) {
            arrayList.add("NoSeries");
        } else {
            Iterator iterator = seriesRoot.children.iterator();
            while (iterator.hasNext()) {
                JsonUtils.checkItem(iterator.next());
                throw null;
            }
            arrayList.add("NoData");
        }
        return arrayList;
    }

    @Override
    public final RectD computeLayout(RectD rectD) {
        rectD.getWidth();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Iterator it = verticalAxes.iterator();
        while (it.hasNext()) {
            JsonUtils.checkItem(it.next());
            throw null;
        }
        AxisLayout axisLayout = new AxisLayout(arrayList);
        AxisLayout axisLayout2 = new AxisLayout(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        Iterator it2 = horizontalAxes.iterator();
        while (it2.hasNext()) {
            JsonUtils.checkItem(it2.next());
            throw null;
        }
        AxisLayout axisLayout3 = new AxisLayout(arrayList3);
        AxisLayout axisLayout4 = new AxisLayout(arrayList4);
        // Left, top, right and bottom axes
        AxisLayout[] axisLayoutArr = {axisLayout, axisLayout3, axisLayout2, axisLayout4};
        int length = axisLayoutArr.length;
        // reset must come first: offsets start as NaN, and Math.max returns NaN if either argument
        // is NaN, so a group that was not reset would make every edge below NaN.
        for (int i = 0; i < length; i++) {
            axisLayoutArr[i].reset();
        }
        AxisLayout axisLayout5 = axisLayoutArr[0];
        AxisLayout axisLayout6 = axisLayoutArr[1];
        AxisLayout axisLayout7 = axisLayoutArr[2];
        AxisLayout axisLayout8 = axisLayoutArr[3];
        // Left edge: the larger of the left group's width (offsetX plus its left and right
        // margins) and the top and bottom groups' left margins. For example, with rectD.left 0,
        // offsetX 0, margins 30 and 5, and overhangs 10 and 12, x = 0 + max(35, 12) = 35.
        double x = rectD.left + Math.max(axisLayout5.offsetX + axisLayout5.margins.left + axisLayout5.margins.right, Math.max(axisLayout6.margins.left, axisLayout8.margins.left));
        // Top edge by the same rule: the top group's offsetY plus its vertical margins, against
        // the left and right groups' top margins.
        double y = rectD.top + Math.max(axisLayout6.offsetY + axisLayout6.margins.top + axisLayout6.margins.bottom, Math.max(axisLayout5.margins.top, axisLayout7.margins.top));
        // The far corner subtracts the right group's width and the bottom group's height, each
        // again maxed with the neighbours' overhang, from rectD's width and height, then adds back
        // left and top; for example, left 0, width 400 and a right extent of 40 put the right edge
        // at 360.
        RectD fromRounded = RectD.fromRounded(new RectD(new PointD(x, y), new PointD((rectD.width - Math.max(axisLayout7.offsetX + axisLayout7.margins.left + axisLayout7.margins.right, Math.max(axisLayout6.margins.right, axisLayout8.margins.right))) + rectD.left, (rectD.height - Math.max(axisLayout8.offsetY + axisLayout8.margins.top + axisLayout8.margins.bottom, Math.max(axisLayout5.margins.bottom, axisLayout7.margins.bottom))) + rectD.top)));
        if (!axisLayout5.isEmpty()) {
            Iterator it3 = axisLayout5.items.iterator();
            while (it3.hasNext()) {
                JsonUtils.checkItem(it3.next());
                throw null;
            }
        }
        if (!axisLayout6.isEmpty()) {
            Iterator it4 = axisLayout6.items.iterator();
            while (it4.hasNext()) {
                JsonUtils.checkItem(it4.next());
                throw null;
            }
        }
        if (!axisLayout7.isEmpty()) {
            Iterator it5 = axisLayout7.items.iterator();
            while (it5.hasNext()) {
                JsonUtils.checkItem(it5.next());
                throw null;
            }
        }
        if (!axisLayout8.isEmpty()) {
            Iterator it6 = axisLayout8.items.iterator();
            while (it6.hasNext()) {
                JsonUtils.checkItem(it6.next());
                throw null;
            }
        }
        return fromRounded;
    }
}
