/*
 * Callbacks through which a view logic reports view, socket and configuration events.
 */
package app.diy5;

import socket.SocketError;

public interface DiyViewListener {
    void onViewReady();
    void onMessageReceived();
    void onSocketError(SocketError error);
    void onConfigured();
}
