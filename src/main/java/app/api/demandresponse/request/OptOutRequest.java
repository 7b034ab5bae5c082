package app.api.demandresponse.request;

/**
 * Opting a device out of a demand-response event: the location, the device and the event's id,
 * which DemandResponseOptOutApi puts in the request path.
 */
public final class OptOutRequest {
    public final int locationId;
    public final String deviceId;
    public final Integer eventId;

    public OptOutRequest(int locationId, String deviceId, Integer eventId) {
        this.locationId = locationId;
        this.deviceId = deviceId;
        this.eventId = eventId;
    }
}
