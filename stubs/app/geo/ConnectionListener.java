// Stand-in for the web socket callbacks of the project's SignalR client transport (its Java client's internals as the
// project holds them, not served by any registry), written from app/geo/ComponentHost, which hands one to its web
// socket for messages, for the close and for the end of start and stop.
package app.geo;

import java.nio.ByteBuffer;

import org.slf4j.Logger;

import functional.Action;
import websocket.Preconditions;

/**
 * Forwards what the host's web socket reports to the callbacks set on the host: messages to the
 * receive callback (listenerRef), the close to the close callback (extraRef; null for a normal
 * close, else the reason); as an Action it logs whether the socket is now open or closed.
 */
public final class ConnectionListener implements Preconditions.OnReceive, Preconditions.OnClose, Action {
    private final ComponentHost host;

    public ConnectionListener(ComponentHost host) {
        this.host = host;
    }

    @Override
    public void onReceive(ByteBuffer message) {
        BleMode callback = (BleMode) host.listenerRef;
        if (callback != null) {
            callback.invoke(message);
        }
    }

    @Override
    public void onClose(int code, String reason) {
        ((Logger) host.delegate).info("WebSocket connection stopping with code {} and reason '{}'.", code, reason);
        BleMode callback = (BleMode) host.extraRef;
        if (callback != null) {
            callback.invoke(code == 1000 ? null : reason);
        }
    }

    @Override
    public void run() {
        boolean open = host.sourceRef instanceof WebSocketConnection && ((WebSocketConnection) host.sourceRef).isOpen();
        ((Logger) host.delegate).info(open ? "WebSocket transport connected to: {}." : "WebSocket connection to {} stopped.", host.typeRef);
    }
}
