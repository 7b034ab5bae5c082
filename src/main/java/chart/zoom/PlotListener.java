/*
 * Declares a single hook that hands an implementing plot a ViewTransformLayerBase instance.
 */
package chart.zoom;

import chart.transform.ViewTransformLayerBase;

public interface PlotListener {
    void registerListener(ViewTransformLayerBase viewTransformLayerBase);
}
