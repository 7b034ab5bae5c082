/*
 * Names the four device-pair operations and gives each a readable label for getReadableName.
 * DevicePairingApi uses these values to route request results.
 */
package devicepairing;

import app.error.HasReadableName;

public enum DevicePairingApiType implements HasReadableName {
    PUT_DEVICE_PAIRING("IHS Save Device Pairing"),
    GET_DEVICE_PAIRING("IHS Fetch Device Pairing"),
    DELETE_DEVICE_PAIRING("IHS Delete Device Pairing"),
    ENABLE_DEVICE_PAIRING("IHS Enable Device Pairing");

    /**
     * The label set per constant and returned unchanged.
     */
    private final String name;
    DevicePairingApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
