package locationdata;

/**
 * A vacation hold for a TCC thermostat: the device, the system mode, the heat and cool setpoints
 * to hold, and when the hold ends (UTC, "yyyy-MM-dd'T'HH:mm:ss").
 */
public final class TccVacationHoldRequest {
    public final String locationId;
    public final String deviceId;
    public final String mode;
    public final int heatSetPoint;
    public final int coolSetPoint;
    public final String endTime;
    public final String thermostatSetpointStatus = "VacationHold";

    public TccVacationHoldRequest(String locationId, String deviceId, String mode, int heatSetPoint, int coolSetPoint,
            String endTime) {
        this.locationId = locationId;
        this.deviceId = deviceId;
        this.mode = mode;
        this.heatSetPoint = heatSetPoint;
        this.coolSetPoint = coolSetPoint;
        this.endTime = endTime;
    }
}
