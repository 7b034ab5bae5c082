package requests;

import app.model3.HoldSetting;

/**
 * A thermostat hold to send: the device and its location, the hold status and the time the hold
 * ends (empty for a permanent hold).
 */
public final class HoldRequest {
    public String locationId;
    public String deviceId;
    public HoldSetting status;
    public String holdUntil;

    public HoldRequest() {
    }

    public HoldRequest(String locationId, String deviceId, HoldSetting status, String holdUntil) {
        this.locationId = locationId;
        this.deviceId = deviceId;
        this.status = status;
        this.holdUntil = holdUntil;
    }
}
