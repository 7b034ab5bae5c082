package app.discovery;

/**
 * Receives the events of a network service discovery (ServiceDiscoverer): devices found and
 * lost, discovery started and stopped, and discovery errors.
 */
public interface NsdListener {
    void onDeviceFound(DiscoveredDevice device);

    void onDeviceLost(DiscoveredDevice device);

    void onDiscoveryStarted();

    void onDiscoveryStopped();

    void onStopDiscoveryError(DiscoveryError reason);

    void onDiscoveryError(DiscoveryError reason);

    void onServiceFound();
}
