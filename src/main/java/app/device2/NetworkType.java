/*
 * Converts network type strings from the server into enum constants and back, with Unknown as the
 * fallback in both directions.
 */
package app.device2;

public enum NetworkType {
    // the default type whose server value is "Unknown". Used when the server value is null or unexpected.
    Unknown("Unknown"),
    Rf6("Rf6"),
    Zwave("Zwave"),
    Wifi("Wifi"),
    WiseLink("WiseLink"),
    Cellular("Cellular"),
    Rsi("Rsi");

    private String mServerValue;

    private NetworkType(String serverValue) {
        this.mServerValue = serverValue;
    }

    /**
     * equalsIgnoreCase returns false for null, so a null argument falls through to Unknown without
     * a separate check; "wifi" matches Wifi.
     */
    public static NetworkType fromValue(String severValue) {
        for (NetworkType type : NetworkType.values()) {
            if (type.mServerValue.equalsIgnoreCase(severValue)) {
                return type;
            }
        }
        return Unknown;
    }

    public static String toValue(NetworkType deviceType) {
        if (deviceType != null) {
            return deviceType.mServerValue;
        }
        return Unknown.mServerValue;
    }

    /**
     * Returns the same string that toValue gives for this constant.
     */
    public String getServerValue() {
        return mServerValue;
    }
}
