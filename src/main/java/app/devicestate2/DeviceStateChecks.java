package app.devicestate2;

import com.honeywell.android.lyric.R;

/**
 * Whether a security device can take changes now, and the message that says why not.
 */
public final class DeviceStateChecks {

    private DeviceStateChecks() {
    }

    /** A device can take commands while it is not being upgraded and not busy with another. */
    public static boolean isDeviceActive(DeviceStateManager device) {
        return device != null && !device.isFirmwareUpgrading() && !device.isFlagSet();
    }

    /** Active, and not locked against changes. */
    public static boolean isWritableAndIdle(DeviceStateManager device) {
        return isDeviceActive(device) && !device.isLocked();
    }

    /** Why a device that is not writable takes no changes now. */
    public static int getUpgradeMessageRes(DeviceStateManager device) {
        return device.isFirmwareUpgrading() ? R.string.string_firmware_updating : R.string.dashboard_device_offline;
    }

    public static int getDisabledMessageResId(DeviceStateManager device) {
        return getUpgradeMessageRes(device);
    }
}
