package app.devicemode;

import app.devicestate2.DeviceStateManager;
import app.security.PartitionStatus;

/**
 * The security panel's arming mode, as its first partition reports it.
 */
public final class DeviceModeUtils {

    private DeviceModeUtils() {
    }

    /**
     * A panel is in home mode unless its partition is armed away or asleep (the modes in which the
     * other screens block changes). Without a panel the check does not block: the caller reports
     * the missing device itself.
     */
    public static boolean isHomeMode(DeviceStateManager device) {
        if (device == null) {
            return true;
        }
        final PartitionStatus status = device.getFirstPayload();
        return status != PartitionStatus.AWAY && status != PartitionStatus.SLEEP;
    }
}
