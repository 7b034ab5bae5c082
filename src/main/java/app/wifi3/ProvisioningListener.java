/*
 * Callback contract for receiving provisioning status events, socket errors and socket connection
 * failures.
 */
package app.wifi3;

import socket.SocketError;

public interface ProvisioningListener {
    void onProvisioningStatus(WifiProvisioningEvent event);
    void onSocketError(SocketError error);
    void onSocketConnectionFailed();
}
