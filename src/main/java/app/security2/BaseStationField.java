/*
 * Tag keys for base station details; each constant's toString returns its readable text, so WIFI
 * prints as "base station wifi".
 */
package app.security2;

import app.analytics6.TagKey;

public enum BaseStationField implements TagKey {
    WIFI("base station wifi"),
    BATTERY("base station battery"),
    MODEL_VERSION("model version"),
    FW_VERSION("firmware version"),
    UPDATE_DATE("firmware last updated date");

    private String name;
     BaseStationField(String name) {
         this.name = name;
     }

    @Override
    public String toString() {
        return name;
    }
}
