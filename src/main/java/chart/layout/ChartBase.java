/*
 * Base chart element that owns a single SeriesRoot child and a link to its ZoomablePlot view.
 * updateDepth counts layout passes in progress. While it is above zero, refreshElement suppresses
 * invalidation, and isReady must also hold for any invalidation to happen.
 */
package chart.layout;

import app.diy3.JsonUtils;
import chartmodel.AcceptResult;
import chartmodel.ChartElement;
import chartmodel.ChartNode;
import chartmodel.ElementState;
import chart.zoom.ZoomablePlot;
import com.telerik.widget.chart.visualization.common.RadChartViewBase;
import geometry.RectD;
import java.util.ArrayList;
import java.util.Iterator;

public class ChartBase extends ChartElement {
    /**
     * Nesting count of layout passes; layout raises it and lowers it again without going below
     * zero.
     */
    public byte updateDepth;
    public final SeriesRoot series = new SeriesRoot();
    public ZoomablePlot chartView;

    /**
     * Attaching the series root here makes it the one child that acceptChild lets through.
     */
    public ChartBase() {
        childNodes.attach(this.series);
    }

    @Override
    public RectD layout(RectD rectD) {
        this.updateDepth = (byte) (this.updateDepth + 1);
        try {
            this.series.updateBounds(rectD);
            validateAxes();
        } finally {
            // Runs in a finally block, so updateDepth is restored even if updateBounds or
            // validateAxes throws, and refreshElement is not left disabled.
            byte b = this.updateDepth;
            if (b != 0) {
                this.updateDepth = (byte) (b - 1);
            }
        }
        return rectD;
    }

    @Override
    public boolean isReady() {
        return this.chartView != null && this.state == ElementState.LOADED;
    }

    @Override
    public AcceptResult acceptChild(ChartNode chartNode) {
        if (chartNode == this.series) {
            return AcceptResult.ACCEPT;
        }
        return AcceptResult.REFUSE;
    }

    public ArrayList getValidationErrors() {
        return new ArrayList();
    }

    public final void refreshElement(ChartNode chartNode) {
        if (isReady() && this.updateDepth <= 0) {
            // A node's own listener takes the invalidation; only a node without one is passed to
            // the chart view instead.
            if (chartNode.getListener() != null) {
                chartNode.getListener().invalidateNode(chartNode);
            } else {
                ((RadChartViewBase) this.chartView).a(chartNode);
            }
        }
    }

    public void resetSeries() {
        Iterator it = this.series.children.iterator();
        while (it.hasNext()) {
            JsonUtils.checkItem(it.next());
            throw null;
        }
    }
}
