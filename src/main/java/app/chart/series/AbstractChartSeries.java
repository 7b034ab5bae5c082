/*
 * Abstract series type that adds no members to ChartSeriesVariant.
 */
package app.chart.series;

public abstract class AbstractChartSeries
        extends ChartSeriesVariant {
}
