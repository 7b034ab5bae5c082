package analytics2;

import app.analytics6.DisplayLabel;

/**
 * Values for the rebate device attributes. NOT_APPLICABLE, IN_APP and WEB use the same strings as
 * CommonValue, so both enums report identical text. toString is the exact reported value, e.g.
 * "HeatCoolNotSupported".
 */
public enum RebateDeviceValue implements DisplayLabel {
    /**
     * Represents N/A.
     */
    NOT_APPLICABLE("NA"),
    /**
     * Represents In-App.
     */
    IN_APP("In-App"),
    /**
     * Represents Web.
     */
    WEB("Web"),
    /**
     * Represents a heat-only device configuration.
     */
    DEVICE_CONFIGURATION_HEAT_ONLY("HeatOnly"),
    /**
     * Represents a cool-only device configuration.
     */
    DEVICE_CONFIGURATION_COOL_ONLY("CoolOnly"),
    /**
     * Represents a heat and cool device configuration.
     */
    DEVICE_CONFIGURATION_BOTH("Both"),
    /**
     * Represents when a rebate does not match the indicated device control.
     */
    DEVICE_CONTROL_MISMATCH("DeviceControlMismatch"),
    /**
     * Represents when a rebate does not match the indicated heating system type.
     */
    HEATING_SYSTEM_MISMATCH("HeatingSystemMismatch"),
    /**
     * Represents when a rebate with {@link #DEVICE_CONFIGURATION_HEAT_ONLY} is not supported by this device's supported device configuration options.
     */
    HEAT_ONLY_NOT_SUPPORTED("HeatOnlyNotSupported"),
    /**
     * Represents when a rebate with {@link #DEVICE_CONFIGURATION_COOL_ONLY} is not supported by this device's supported device configuration options.
     */
    COOL_ONLY_NOT_SUPPORTED("CoolOnlyNotSupported"),
    /**
     * Represents when a rebate with {@link #DEVICE_CONFIGURATION_BOTH} is not supported by this device's supported device configuration options.
     */
    HEAT_COOL_NOT_SUPPORTED("HeatCoolNotSupported");

    private final String value;

    RebateDeviceValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
