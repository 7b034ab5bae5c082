package wifi.setup;

import socket.SocketError;

// Listener for the stat wifi connection events.
public interface WifiListener {
    void onStatWifiConnectSuccess();

    void onWifiConnectFailure();

    /**
     * Socket failures arrive here, separately from onWifiConnectFailure.
     */
    void onSocketError(SocketError error);
}
