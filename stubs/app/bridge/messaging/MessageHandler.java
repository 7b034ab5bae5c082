// Stand-in for the Flutter embedding (io.flutter, not served), written from its implementer
// app.editor.ActionDispatcher: only the members that it overrides.
package app.bridge.messaging;

import java.nio.ByteBuffer;

import app.bridge.events.BridgeReply;

/**
 * Receives the binary messages sent on a channel; the answer goes back through the reply.
 */
public interface MessageHandler {
    void handleMessage(ByteBuffer byteBuffer, BridgeReply reply);
}
