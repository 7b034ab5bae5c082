/*
 * Labels for the geofence tag values. toString returns the stored string, for example away gives
 * "away", and that is what goes into the tag map.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum GeofenceResultValue implements DisplayLabel {
    home("home"),
    away("away"),
    success("success"),
    fail("fail");

    GeofenceResultValue(String name) {
        this.name = name;
    }

    private String name;

    @Override
    public String toString() {
        return name;
    }
}
