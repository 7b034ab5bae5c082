// Stand-in for part of the chart library (MPAndroidChart, not served), written from its one caller:
// app/dispatch2/BaseReceiverHolder's pie highlight. Draws nothing.
package dataset;

/**
 * One series of a chart, as ChartData lists them.
 */
public interface DataSet {
}
