/*
 * Callback contract reporting socket errors, received provisioning result codes and failed
 * connections.
 */
package calbero;

import app.provision.status.ProvisionResultCode;
import socket.SocketError;

public interface SocketListener {
    void onSocketError(SocketError socketError);

    void onSocketData(ProvisionResultCode s);

    void onSocketConnectionFailed();

}
