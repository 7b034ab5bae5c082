/*
 * Series list bound to no chart view, so changes touch only the list.
 */
package app.chart.series;

public final class DefaultChartSeriesList
        extends ChartSeriesList {

    protected DefaultChartSeriesList() {
        super(null);
    }
}
