// Stand-in for the chart library's view-transform layer (the pan/zoom layer a plot registers with; the chart library is
// not served by any registry), written from chart/zoom/PlotListener and app/chart/series/ChartSeriesBase, which only
// pass it on: no member of it is called.
package chart.transform;

/**
 * The layer that moves and scales a chart's plot area; a plot is told of it through
 * PlotListener.registerListener.
 */
public class ViewTransformLayerBase {
}
