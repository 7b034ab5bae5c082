/*
 * Tag keys for the Wi-Fi connection event; toString gives the label the value is stored under.
 */
package app.setup4;

import app.analytics6.TagKey;

public enum ConnectingWifiKey implements TagKey {
    END_STATE("end state"),
    DURATION("duration");
    
    private String name;

    private ConnectingWifiKey(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
