/*
 * Lists the display labels for night vision values, returned by toString, such as Auto for AUTO.
 */
package app.camera.settings;

import app.analytics6.DisplayLabel;

/**
 * Values of night vision settings analytics.
 */
public enum NightVisionValue implements DisplayLabel {
    // CHECKSTYLE:OFF
    AUTO("Auto"),
    ON("On"),
    OFF("Off");
    // CHECKSTYLE:ON

    private final String attrValue;

    NightVisionValue(String attrValue){
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
