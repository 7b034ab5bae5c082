/*
 * On/off labels. toString yields "On", "Off" or "NA", which GeofenceToggleEvent stores as
 * geofenceStatus.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum OnOffValue implements DisplayLabel {
    ON("On"),
    OFF("Off"),
    NOT_APPLICABLE("NA");

    private String name;

    OnOffValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
