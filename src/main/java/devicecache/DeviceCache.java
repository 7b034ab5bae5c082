package devicecache;

/**
 * Where screens find the location's device store: the shared registry of device models by id,
 * which also holds the device in use.
 */
public final class DeviceCache {

    public static final DeviceRegistry registry = DeviceRegistry.instance;

    private DeviceCache() {
    }
}
