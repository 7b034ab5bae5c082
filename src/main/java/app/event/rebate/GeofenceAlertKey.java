/*
 * Single key whose toString, "geofenceAlertStatus", GeofenceAlertToggleEvent uses for the alert
 * status property.
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum GeofenceAlertKey implements TagKey {
    ALERT_STATUS("geofenceAlertStatus");

    private String name;

    GeofenceAlertKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
