/*
 * Converts device type strings from the server into enum constants and back, falling back to
 * Default in both directions for null or unmatched input.
 */
package app.device2;

public enum DeviceType2 {
    Switch("Switch"),
    Lock("Lock"),
    Thermostat("Thermostat"),
    UnknownDevice("UnknownDevice"),
    Controller("Controller"),
    // returned by fromValue when the server value is null or not recognised
    Default("default");

    private String mServerValue;

    private DeviceType2(String stringValue) {
        this.mServerValue = stringValue;
    }

    /**
     * Matching ignores case, so "lock" and "LOCK" both give Lock; a null argument skips the loop
     * entirely.
     */
    public static DeviceType2 fromValue(String severValue) {
        if (severValue != null) {
            for (DeviceType2 type : DeviceType2.values()) {
                if (type.mServerValue.compareToIgnoreCase(severValue) == 0) {
                    return type;
                }
            }
        }

        return Default;
    }

    /**
     * A null type yields "default", which is the Default constant's server value.
     */
    public static String toValue(DeviceType2 deviceType) {
        if (deviceType != null) {
            return deviceType.mServerValue;
        }
        return Default.mServerValue;
    }
}
