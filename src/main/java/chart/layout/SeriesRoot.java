/*
 * Container for a chart's series nodes; its children collection is the list that ChartBase and its
 * subclasses walk. Inserting or removing a node triggers the parent's resetSeries, but only when
 * that parent isReady.
 */
package chart.layout;

import app.diy3.JsonUtils;
import chartmodel.AcceptResult;
import chartmodel.ChartElement;
import chartmodel.ChartNode;
import chartmodel.ChildCollection;
import geometry.RectD;
import java.util.Iterator;

public final class SeriesRoot extends ChartElement {
    public final ChildCollection children = new ChildCollection(this);

    @Override
    public final RectD layout(RectD rectD) {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            JsonUtils.checkItem(it.next());
            throw null;
        }
        return rectD;
    }

    @Override
    public final void updateBounds(RectD rectD) {
        super.updateBounds(rectD);
    }

    @Override
    public final AcceptResult acceptChild(ChartNode chartNode) {
        return AcceptResult.REFUSE;
    }

    @Override
    public final void insertElement(int i, ChartNode chartNode) {
        super.insertElement(i, chartNode);
        // The reset runs after the node is inserted, and is skipped when there is no parent or the
        // parent is not ready.
        ChartBase chartBase = this.parent;
        if (chartBase != null && chartBase.isReady()) {
            chartBase.resetSeries();
        }
    }

    @Override
    public final void removeElement(ChartNode chartNode) {
        // Clearing the listener before detach leaves the removed node without one.
        if (chartNode.listener != null) {
            chartNode.listener = null;
        }
        chartNode.detach();
        ChartBase chartBase = this.parent;
        if (chartBase != null && chartBase.isReady()) {
            chartBase.resetSeries();
        }
    }
}
