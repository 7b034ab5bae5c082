package zwave.unknown;

import app.status.DeviceStatus;
import app.sync.SyncState;

/**
 * State of a Z-Wave device the app has no model for (and of a secondary controller): its basic
 * value, and the inherited connected and replace-mode flags, all set by the constructor.
 */
public final class ZwaveUnknownState extends SyncState {
    public final int value;

    public ZwaveUnknownState(int value, boolean isConnected, boolean inReplaceMode) {
        this.value = value;
        this.isConnected = isConnected;
        this.inReplaceMode = inReplaceMode;
    }

    /**
     * A disconnected device is Offline. When connected, the basic value decides: 0 is Off and any
     * value above 0 is On.
     */
    @Override
    public DeviceStatus getStatus() {
        if (!isConnected) {
            return DeviceStatus.Offline;
        }
        return value > 0 ? DeviceStatus.On : DeviceStatus.Off;
    }

    @Override
    public String toString() {
        return "ZwaveUnknownState{" +
                "isConnected=" + isConnected +
                ", inReplaceMode=" + inReplaceMode +
                ", value=" + value +
                '}';
    }
}
