/*
 * Gives the placeholder radius text, "NA", which GeofenceRadiusEvent stores as its default radius.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

/**
 * Enum for GeofenceRadius Value
 *
 */
public enum GeofenceRadiusValue implements DisplayLabel {

    NOT_APPLICABLE("NA");

    private String name;
    private GeofenceRadiusValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
