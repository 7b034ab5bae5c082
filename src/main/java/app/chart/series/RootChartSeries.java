/*
 * Series bound to a chart view at construction. On update it schedules a redraw of that view, then
 * updates every series in the view's list d that is attached to a view and enabled.
 */
package app.chart.series;

import com.telerik.widget.chart.visualization.common.RadChartViewBase;

import java.util.ArrayList;

public final class RootChartSeries
        extends ChartSeriesBase {

    public RootChartSeries(final RadChartViewBase pView) {
        super();

        this.chartView = pView;
    }

    @Override
    public final void update() {
        // ChartSeriesBase fixes enabled at true, so drawing depends only on chartView being
        // non-null.
        final boolean drawing = (this.chartView != null) && this.enabled;

        if (drawing) {
            if (this.chartView != null) {
                this.chartView.getPalette();
            }
        }

        // Schedule an invalidate unless one is pending or the view is busy
        final RadChartViewBase view = this.chartView;
        if ((view != null) && (!view.H) && (!view.G) && (!view.F)) {
            view.H = true;
            view.post(new ChartInvalidateTask(view, 0));
        }

        // chartView must be non-null here, since the loop reads its d list without a check.
        for (final ChartSeriesBase child : (ArrayList<ChartSeriesBase>) this.chartView.d) {
            final boolean include = (child.chartView != null) && child.enabled;

            if (include) {
                child.update();
            }
        }
    }

}
