/*
 * Adds horizontal and vertical axis lists, a Hashtable of axis groups and a list of extra items to
 * ChartBase, and defines the layout pass that Cartesian subclasses plug into. layout raises
 * updateDepth and has the subclass's computeLayout derive the plot rectangle from the given
 * bounds. It gives that rectangle to the series root, runs validateAxes and then lowers
 * updateDepth, so ChartBase.refreshElement does nothing in the meantime. Readiness, axis
 * refreshing and series resets all read the same shared lists.
 */
package chart.layout;

import app.diy3.JsonUtils;
import app.zwave.network.ZwaveNetworkCache;
import chartgroups.SeriesGroup;
import chartmodel.AcceptResult;
import chartmodel.ChartNode;
import geometry.RectD;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class CartesianChartBase extends ChartBase {
    /**
     * isReady and CartesianChartLayout.getValidationErrors each need this list and verticalAxes to
     * be non-empty.
     */
    public final ArrayList horizontalAxes = new ArrayList();
    public final ArrayList verticalAxes = new ArrayList();
    /**
     * CartesianChartLayout.validateAxes walks the stacks of each value, and resetSeries clears the
     * whole table.
     */
    public final Hashtable axisGroups = new Hashtable();
    public final ArrayList extraItems = new ArrayList();

    /**
     * Returns the inner plot rectangle; layout hands it to the series root but still returns the
     * bounds it was given.
     */
    public abstract RectD computeLayout(RectD rectD);

    /**
     * Adds to ChartBase's test (view set and state LOADED) the need for at least one axis in each
     * direction; a chart missing either kind is never ready, so SeriesRoot skips resetSeries for
     * it.
     */
    @Override
    public final boolean isReady() {
        return super.isReady() && this.horizontalAxes.size() > 0 && this.verticalAxes.size() > 0;
    }

    /**
     * refreshAxes and revalidateAxes run the same steps here: horizontal axes, then vertical axes,
     * then invalidate().
     */
    @Override
    public final void refreshAxes() {
        Iterator it = this.horizontalAxes.iterator();
        while (it.hasNext()) {
            JsonUtils.checkItem(it.next());
            throw null;
        }
        Iterator it2 = this.verticalAxes.iterator();
        while (it2.hasNext()) {
            JsonUtils.checkItem(it2.next());
            throw null;
        }
        invalidate();
    }

    @Override
    public final void revalidateAxes() {
        Iterator it = this.horizontalAxes.iterator();
        while (it.hasNext()) {
            JsonUtils.checkItem(it.next());
            throw null;
        }
        Iterator it2 = this.verticalAxes.iterator();
        while (it2.hasNext()) {
            JsonUtils.checkItem(it2.next());
            throw null;
        }
        invalidate();
    }

    @Override
    public final RectD layout(RectD rectD) {
        // Any positive updateDepth makes ChartBase.refreshElement skip invalidation until the
        // decrement at the end of this method.
        this.updateDepth = (byte) (this.updateDepth + 1);
        SeriesRoot seriesRoot = this.series;
        Iterator it = seriesRoot.children.iterator();
        while (it.hasNext()) {
            JsonUtils.checkItem(it.next());
            throw null;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        Iterator it2 = seriesRoot.children.iterator();
        while (it2.hasNext()) {
            JsonUtils.checkItem(it2.next());
            throw null;
        }
        Iterator it3 = linkedHashMap.keySet().iterator();
        boolean hasNext = it3.hasNext();
        Hashtable hashtable = this.axisGroups;
        if (hasNext) {
            JsonUtils.checkItem(it3.next());
            List list = (List) linkedHashMap.get(null);
            ZwaveNetworkCache ax;
            if (!hashtable.contains(null)) {
                ax = new ZwaveNetworkCache();
                hashtable.put(null, ax);
            } else {
                ax = (ZwaveNetworkCache) hashtable.get(null);
            }
            throw null;
        }
        Iterator it4 = linkedHashMap2.keySet().iterator();
        if (it4.hasNext()) {
            JsonUtils.checkItem(it4.next());
            ArrayList list = (ArrayList) linkedHashMap2.get(null);
            new SeriesGroup(list, hashtable.values());
            throw null;
        }
        seriesRoot.updateBounds(computeLayout(rectD));
        // Runs only after the series root has its new bounds, the same order ChartBase.layout
        // uses.
        validateAxes();
        // Only zoom above 1.0 in width or height enters this block; at exactly 1.0 in both, it is
        // skipped.
        if (this.chartView.getZoomWidth() > 1.0 || this.chartView.getZoomHeight() > 1.0) {
            this.chartView.getPlotAreaClip();
            Iterator it5 = this.horizontalAxes.iterator();
            while (it5.hasNext()) {
                JsonUtils.checkItem(it5.next());
                throw null;
            }
            Iterator it6 = this.verticalAxes.iterator();
            while (it6.hasNext()) {
                JsonUtils.checkItem(it6.next());
                throw null;
            }
        }
        Iterator it7 = this.extraItems.iterator();
        while (it7.hasNext()) {
            JsonUtils.checkItem(it7.next());
            throw null;
        }
        // Decrements only from a non-zero value, so the count never drops below zero and the <= 0
        // test in refreshElement keeps working.
        byte b = this.updateDepth;
        if (b != 0) {
            this.updateDepth = (byte) (b - 1);
        }
        return rectD;
    }

    /**
     * Accepts the series root and a null node directly; every other node goes to
     * ChartBase.acceptChild, which refuses anything but the series root, so only those two are
     * accepted.
     */
    @Override
    public final AcceptResult acceptChild(ChartNode chartNode) {
        if (chartNode != this.series && chartNode != null) {
            return super.acceptChild(chartNode);
        }
        return AcceptResult.ACCEPT;
    }

    /**
     * Runs in a fixed order: both axis lists, then axisGroups cleared, then both lists again, then
     * extraItems twice, and last ChartBase.resetSeries over the series children.
     */
    @Override
    public final void resetSeries() {
        final ArrayList arrayList = this.verticalAxes;
        final ArrayList arrayList2 = this.horizontalAxes;
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            JsonUtils.checkItem(it.next());
            throw null;
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            JsonUtils.checkItem(it2.next());
            throw null;
        }
        this.axisGroups.clear();
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            JsonUtils.checkItem(it3.next());
            throw null;
        }
        Iterator it4 = arrayList.iterator();
        while (it4.hasNext()) {
            JsonUtils.checkItem(it4.next());
            throw null;
        }
        ArrayList arrayList3 = this.extraItems;
        Iterator it5 = arrayList3.iterator();
        while (it5.hasNext()) {
            JsonUtils.checkItem(it5.next());
            throw null;
        }
        Iterator it6 = arrayList3.iterator();
        while (it6.hasNext()) {
            JsonUtils.checkItem(it6.next());
            throw null;
        }
        super.resetSeries();
    }
}
