/*
 * Abstract series type that adds no members to ChartSeriesBase.
 */
package app.chart.series;

public abstract class ChartSeriesNode
        extends ChartSeriesBase {
}
