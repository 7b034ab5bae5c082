/*
 * Display labels describing why a device import failed; getAttrValue and toString return the same
 * text, e.g. "No devices" for NO_DEVICE, so either works where a string is needed.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ImportErrorValue implements DisplayLabel {
    TIMEOUT("Timeout"),
    UNKNOWN("Unknown"),
    ALREADY_REGISTERED("Account already registered"),
    ALREADY_IMPORTED("Devices already imported"),
    NO_DEVICE("No devices");

    private final String attrValue;

    ImportErrorValue(String attrValue){
        this.attrValue = attrValue;
    }

    public final String getAttrValue(){ return attrValue; }

    @Override
    public String toString(){ return attrValue; }
}
