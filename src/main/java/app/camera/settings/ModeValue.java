/*
 * Lists display labels for camera mode values, returned by toString. The set mixes modes such as
 * Geofencing with levels Low and High.
 */
package app.camera.settings;

import app.analytics6.DisplayLabel;

/**
 * Camera mode value
 */
public enum ModeValue implements DisplayLabel {
    // CHECKSTYLE:OFF
    MANUAL("Manual"),
    GEOFENCING("Geofencing"),
    AUTO("Auto"),
    LOW("Low"),
    HIGH("High");
    // CHECKSTYLE:ON

    private final String attrValue;

    ModeValue(String attrValue){
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
