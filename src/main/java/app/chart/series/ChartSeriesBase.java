package app.chart.series;

import app.messaging.MessageChannel;

import chart.zoom.PlotListener;

import com.telerik.widget.chart.visualization.common.RadChartViewBase;

import java.util.ArrayList;

import chart.transform.ViewTransformLayerBase;

/**
 * Base type for series attached to a chart view.
 */
public abstract class ChartSeriesBase
        implements PlotListener {

    public boolean visible = true;
    public RadChartViewBase chartView;

    public ChartSeriesBase() {
        super();

        new MessageChannel(12);

        this.enabled = true;

        // index is final and always -1, so SeriesComparator's index mode treats every series as
        // equal.
        this.index = -1;
    }

    public final boolean enabled;
    public final int index;

    public abstract void update();

    /**
     * Clears the chart's cached state and schedules a redraw of the chart
     * view, after doing the same for every series held by the chart.
     */
    public final void scheduleRedraw() {

        for (final ChartSeriesBase element : (ArrayList<ChartSeriesBase>) this.chartView.d) {
            element.redrawChart();
        }

        redrawChart();
    }

    private void redrawChart() {
        // chartView must be set before this is called; scheduleRedraw's loop and this line
        // dereference it.
        this.chartView.C.e = null;

        if ((this.chartView != null) && (!this.chartView.H) && (!this.chartView.G) && (!this.chartView.F)) {
            // Set before posting so repeated calls queue one task; ChartInvalidateTask mode 0
            // clears it.
            this.chartView.H = true;
            this.chartView.post(new ChartInvalidateTask(this.chartView, 0));
        }
    }

    @Override
    public final void registerListener(final ViewTransformLayerBase pEvent) {
        this.chartView.h();
    }
}
