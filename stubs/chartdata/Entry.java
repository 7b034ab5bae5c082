// Stand-in for part of the chart library (MPAndroidChart, not served), written from its one caller:
// app/dispatch2/BaseReceiverHolder's pie highlight. Draws nothing.
package chartdata;

import dataset.DataSet;

/**
 * A series whose values can be counted, as the highlight lookup sees it.
 */
public interface Entry extends DataSet {

    /** How many values the series holds; a slice index below it is a hit. */
    int getRank();
}
