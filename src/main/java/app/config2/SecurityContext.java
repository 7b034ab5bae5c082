package app.config2;

import app.device2.NetworkType;
import device.sensor.SensorDevice;

/**
 * The security device and sensor that the security settings screens are working on: a list screen
 * stores them here before it opens the next screen, which reads them back.
 */
public final class SecurityContext {
    private static final SecurityContext INSTANCE = new SecurityContext();

    public app.devicestate2.DeviceStateManager currentDevice;
    public SensorDevice sensor;

    private SecurityContext() {
    }

    public static SecurityContext getInstance() {
        return INSTANCE;
    }

    public void setState(SensorDevice sensor) {
        this.sensor = sensor;
    }

    /** The radio the selected sensor talks over; Unknown until a sensor with its details is set. */
    public NetworkType getNetworkType() {
        if (sensor == null || sensor.sensor == null || sensor.sensor.detail == null) {
            return NetworkType.Unknown;
        }
        return sensor.sensor.detail;
    }
}
