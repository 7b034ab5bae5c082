package app.geofence.log;

/**
 * The status written into the geofence event response log (GeofenceResponseLog.recordResponse):
 * whether the cloud accepted the geofence trigger (GeofenceSendWorker).
 */
public enum GeofenceResponseStatus {
    STATUS_SUCCESS("Success"),
    STATUS_FAILURE("Failure");

    private final String value;

    GeofenceResponseStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
