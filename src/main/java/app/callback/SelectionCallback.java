package app.callback;

/**
 * What a MotionZoneAdapter row hands its SensitivityGroup: the adapter and the row's view holder,
 * so a picked sensitivity reaches the row's active zone.
 */
public final class SelectionCallback {
    public final Object adapter;
    public final int kind;
    public final Object viewHolder;

    public SelectionCallback(Object adapter, int kind, Object viewHolder) {
        this.adapter = adapter;
        this.kind = kind;
        this.viewHolder = viewHolder;
    }
}
