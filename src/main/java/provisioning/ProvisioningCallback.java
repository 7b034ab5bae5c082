package provisioning;

import app.provisioning.ConnectionState2;
import app.provisioning.ProvisioningStatus;

/**
 * What the provisioning side reports back to the app (HostApiDispatcher hands each message on):
 * the connection state, the device's status and errors, and the devices that a scan found (JSON).
 */
public interface ProvisioningCallback {
    void onConnectionStateChanged(ConnectionState2 state);

    void onDeviceStatus(ProvisioningStatus code);

    void onDeviceError(ProvisioningStatus code);

    void onDiscoveredDevices(String devices);
}
