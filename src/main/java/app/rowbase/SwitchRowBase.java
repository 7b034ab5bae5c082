/*
 * Declares an abstract subtype of ChartSeriesBase that adds no members.
 */
package app.rowbase;

import app.chart.series.ChartSeriesBase;

public abstract class SwitchRowBase extends ChartSeriesBase {
}
