package discovery;

/**
 * Where a device's service discovery stands: servicesDiscovered is set once the GATT services came
 * back.
 */
public final class DiscoveryState {
    public volatile boolean servicesDiscovered;
}
