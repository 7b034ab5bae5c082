/*
 * Maps resource type strings to constants and back, with null and unmatched input falling to
 * Default.
 */
package statusenum;

public enum ResourceType {
    System("System"),
    Config("Config"),
    State("State"),
    Sensor("Sensor"),
    KeyFob("KeyFob"),
    Partition("Partition"),
    Transaction("Transaction"),
    /**
     * Several constant names differ from their strings: ZSwitch is Switch, ZLock is Lock, and
     * ZDiscoveredDevice is DiscoveredAutomationDevice, so lookups must use the string.
     */
    ZSwitch("Switch"),
    ZLock("Lock"),
    ZThermostat("Thermostat"),
    ZUnknown("Unknown"),
    ZDiscoveredDevice("DiscoveredAutomationDevice"),
    FaceEvent("FaceEvent"),
    ZWaveController("ZWaveController"),
    Default("default");
    
    private String mServerValue;

    private ResourceType(String serverValue) {
        this.mServerValue = serverValue;
    }

    /**
     * Case-insensitive scan: switch returns ZSwitch, while null or no match returns Default.
     */
    public static ResourceType fromValue(String serverValue) {
        if (serverValue != null) {
            for (ResourceType value : values()) {
                if (value.mServerValue.compareToIgnoreCase(serverValue) == 0) {
                    return value;
                }
            }
        }
        return Default;
    }

    public static String toValue(ResourceType type) {
        return type != null ? type.mServerValue : Default.mServerValue;
    }
}
