package statsettings;

/**
 * Body of the request that sets how sensitive one room sensor of a thermostat is. It names the
 * schedule and room that the sensor belongs to, the sensor's device id and the chosen level.
 */
public final class SensitivityHolder {
    public final int scheduleId;
    public final int roomId;
    public final int deviceId;
    public final String sensitivity;

    public SensitivityHolder(int scheduleId, int roomId, int deviceId, String sensitivity) {
        this.scheduleId = scheduleId;
        this.roomId = roomId;
        this.deviceId = deviceId;
        this.sensitivity = sensitivity;
    }
}
