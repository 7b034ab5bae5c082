package alerts6;

import app.devices.DeviceCommand;

public abstract class AlertSwitchMap {
    /**
     * Indexed by ordinal. UPDATE_DEVICE_NAME maps to 1 and DELETE_DEVICE to 2. Every other entry
     * stays 0.
     */
    public static final int[] $SwitchMap$device$DeviceAction = new int[DeviceCommand.values().length];

    static {
        try {
            $SwitchMap$device$DeviceAction[DeviceCommand.UPDATE_DEVICE_NAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // The constant is missing at runtime; leave it unmapped.
        }
        try {
            $SwitchMap$device$DeviceAction[DeviceCommand.DELETE_DEVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // The constant is missing at runtime; leave it unmapped.
        }
    }
}
