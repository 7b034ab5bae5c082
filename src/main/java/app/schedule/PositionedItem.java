/*
 * Pairs a ChartBar with its Rect bounds; both fields are final, but the Rect is stored by
 * reference and stays mutable.
 */
package app.schedule;

import android.graphics.Rect;

public final class PositionedItem {

    public final Rect bounds;
    public final ChartBar item;

    public PositionedItem(final Rect bounds, final ChartBar item) {

        this.bounds = bounds;
        this.item = item;
    }
}
