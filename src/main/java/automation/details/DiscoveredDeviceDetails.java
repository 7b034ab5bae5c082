package automation.details;

/**
 * What the panel says about a Z-Wave device it discovered: the network it is reached over and
 * its device type (the type the app maps to its own device kinds). kind tells which report made
 * it (13: the automation devices response).
 */
public final class DiscoveredDeviceDetails {
    public final Object network;
    public final int kind;
    public final Object deviceType;

    public DiscoveredDeviceDetails(Object network, int kind, Object deviceType) {
        this.network = network;
        this.kind = kind;
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        return "DiscoveredDeviceDetails(network=" + network + ", deviceType=" + deviceType + ")";
    }
}
