package app.util;

import app.scroll.EnableActiveListener;

/**
 * The enable/active-zone listener of one motion-zone row: SensitivityZonesView updates this row's
 * holder (checkbox, note, sensitivity buttons) and the adapter's zone description through it.
 * kind tells which list made it (17: MotionZoneAdapter).
 */
public final class GeofenceRequestFactory implements EnableActiveListener {
    public final Object adapter;
    public final Object holder;
    public final int kind;

    public GeofenceRequestFactory(Object adapter, Object holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }
}
