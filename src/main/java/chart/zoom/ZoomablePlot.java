/*
 * Extends that hook with the zoom extents and clip rectangle a zooming plot must report.
 */
package chart.zoom;

import geometry.RectD;

public interface ZoomablePlot extends PlotListener {
    double getZoomHeight();

    double getZoomWidth();

    RectD getPlotAreaClip();
}
