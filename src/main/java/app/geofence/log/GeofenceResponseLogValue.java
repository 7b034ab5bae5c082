package app.geofence.log;

import app.analytics6.DisplayLabel;

/**
 * Values of the geofence event response log: the significance the server gave the event, or NA.
 */
public enum GeofenceResponseLogValue implements DisplayLabel {
    HOUSE_IS_OCCUPIED("House Is Occupied"),
    HOUSE_IS_EMPTY("House Is Empty"),
    NO_SIGNIFICANCE("No Significance"),
    NOT_APPLICABLE("NA");

    private final String value;

    GeofenceResponseLogValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
