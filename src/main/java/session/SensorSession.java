package session;

import app.devicestate2.DeviceStateManager;

/**
 * The security system whose sensors are being tested: the system test screens set it when they
 * open, and the walk test reads it back. One instance per process.
 */
public final class SensorSession {
    private static final SensorSession INSTANCE = new SensorSession();

    /** The system under test; null until a test screen has found it in the registry. */
    public DeviceStateManager device;

    private SensorSession() {
    }

    public static SensorSession getInstance() {
        return INSTANCE;
    }

    public DeviceStateManager getDevice() {
        return device;
    }

    /** The id the device registry holds the system under (the screens look it up by it). */
    public String getDeviceSerial() {
        return device == null ? null : device.deviceId;
    }

    public String getDeviceId() {
        return device == null ? null : device.deviceId;
    }

    public String getLocationId() {
        // The system's location, as its card holds it.
        return device == null || device.category == null ? null : device.category.locationId;
    }
}
