package app.config2;

import sensor.SensorType;

import app.device2.NetworkType;
import device.sensor.SensorDevice;
import app.request2.PendingRequest;

/**
 * The security device and sensor that the security settings screens are working on: a list screen
 * stores them here before it opens the next screen, which reads them back.
 */
public final class SecurityContext {
    private static final SecurityContext INSTANCE = new SecurityContext();

    public app.devicestate2.DeviceStateManager currentDevice;
    public SensorDevice sensor;
    /** The key fob the key fob settings screen works on (a key fob is kept as its pending request). */
    public PendingRequest keyfob;

    private SecurityContext() {
    }

    public static SecurityContext getInstance() {
        return INSTANCE;
    }

    public void setState(SensorDevice sensor) {
        this.sensor = sensor;
        DeviceStateManager.getInstance().setState(sensor);
    }

    public void setState(PendingRequest keyfob) {
        this.keyfob = keyfob;
    }

    /** The kind of the selected sensor (motion viewer, contact...); null until a sensor is set. */
    public SensorType getDetectorType() {
        return sensor == null || sensor.sensor == null ? null : sensor.sensor.type;
    }

    /** The radio the selected sensor talks over; Unknown until a sensor with its details is set. */
    public NetworkType getNetworkType() {
        if (sensor == null || sensor.sensor == null || sensor.sensor.detail == null) {
            return NetworkType.Unknown;
        }
        return sensor.sensor.detail;
    }
}
