// Stand-in for part of the chart library (MPAndroidChart, not served), written from its one caller:
// app/dispatch2/BaseReceiverHolder's pie highlight. Draws nothing.
package highlight;

/**
 * A touched value of a chart: which one, and where the touch was.
 */
public class Highlight {
    public final int index;
    public final float x;
    public final float y;

    public Highlight(int index, float x, float y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }
}
