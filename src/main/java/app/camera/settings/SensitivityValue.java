/*
 * Lists display labels for sound detection sensitivity, returned by toString, from Off through
 * High.
 */
package app.camera.settings;

import app.analytics6.DisplayLabel;

/**
 * Sensitivity values of sound detection settings analytics.
 */
public enum SensitivityValue implements DisplayLabel {
    // CHECKSTYLE:OFF
    OFF("Off"),
    LOW("Low"),
    NORMAL("Normal"),
    HIGH("High");
    // CHECKSTYLE:ON

    private final String attrValue;

    SensitivityValue(String attrValue){
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
