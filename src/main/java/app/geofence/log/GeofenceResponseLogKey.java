package app.geofence.log;

import app.analytics6.TagKey;

/**
 * Property names of the geofence event response log; toString gives the name sent.
 */
public enum GeofenceResponseLogKey implements TagKey {
    SIGNIFICANCE("significance"),
    GEOFENCE_ID("geofenceID"),
    CORRELATION_ID("correlationID"),
    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription");

    private final String key;

    GeofenceResponseLogKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return this.key;
    }
}
