/*
 * Display labels for a device's connection state; toString returns the readable text, such as
 * "Offline", rather than the constant name.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum  ConnectionStatusValue implements DisplayLabel {

    ONLINE("Online"),
    OFFLINE("Offline");

    private final String attrValue;

    ConnectionStatusValue(String attrValue){
        this.attrValue = attrValue;
    }

    @Override
    public String toString(){ return attrValue; }
}
