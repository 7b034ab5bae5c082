package app.devicestate2;

/**
 * Where the Z-Wave flows reach the shared store of security device managers.
 */
public final class DeviceStore {

    private DeviceStore() {
    }

    public static DeviceRegistry getRegistry() {
        return DeviceRegistry.getInstance();
    }
}
