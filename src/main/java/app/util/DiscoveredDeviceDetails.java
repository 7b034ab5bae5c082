package app.util;

import app.scroll.OverlapCallbackListener;

/**
 * The overlap/size listener of one motion-zone row: SensitivityZonesView pushes the overlap state,
 * the zones and its frame size into the adapter through it. kind tells which list made it (14:
 * MotionZoneAdapter).
 */
public final class DiscoveredDeviceDetails implements OverlapCallbackListener {
    public final Object adapter;
    public final Object holder;
    public final int kind;

    public DiscoveredDeviceDetails(Object adapter, Object holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }
}
