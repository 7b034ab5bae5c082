package discovery;

import app.solratec.StateCallbackDispatcher;
import automation.details.DiscoveredDeviceDetails;

/**
 * A Z-Wave device that the panel reports while it is being added, replaced or removed: its id,
 * its Z-Wave node id, its name, what kind of device it is, and its inclusion state (a
 * StateCallbackDispatcher over the InclusionStatus).
 */
public final class DiscoveredAutomationDevice {

    /** The id the device has once it is included. */
    public final String id;

    /** The device's Z-Wave node id. */
    public final String nodeId;

    public final String name;

    /** The network type, class and type of the device. */
    public final DiscoveredDeviceDetails deviceInfo;

    /** The inclusion state; its target is the InclusionStatus. */
    public final StateCallbackDispatcher state;

    public DiscoveredAutomationDevice(String id, String nodeId, String name, DiscoveredDeviceDetails deviceInfo,
                                      StateCallbackDispatcher state) {
        this.id = id;
        this.nodeId = nodeId;
        this.name = name;
        this.deviceInfo = deviceInfo;
        this.state = state;
    }

    @Override
    public String toString() {
        return "DiscoveredAutomationDevice(id=" + id + ", nodeId=" + nodeId + ", name=" + name
                + ", state=" + (state != null ? state.target : null) + ")";
    }
}
