// Stand-in for part of the chart library (MPAndroidChart, not served), written from its one implementer:
// app/dispatch2/BaseReceiverHolder.
package highlight;

/**
 * Finds the value of a chart under a touch point.
 */
public interface HighlightProvider {

    /** The value under (x, y) in view pixels, or null where the touch hits none. */
    Highlight getHighlight(float x, float y);
}
