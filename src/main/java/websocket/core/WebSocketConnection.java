/*
 * Connection contract for reading the local address and sending payload frames.
 */
package websocket.core;

import java.net.InetSocketAddress;

import net.elvilio.frame.PayloadSource;

public interface WebSocketConnection {
    InetSocketAddress getLocalSocketAddress();
    void sendFrame(PayloadSource source);
}
