/*
 * Abstract series type, the parent of AbstractChartSeries, adding no members to ChartSeriesBase.
 */
package app.chart.series;

public abstract class ChartSeriesVariant
        extends ChartSeriesBase {

}
