// Stand-in for the Flutter embedding (io.flutter, not served), written from its users
// app.bridge.messaging.MessageHandler and app.editor.ActionDispatcher.
package app.bridge.events;

import java.nio.ByteBuffer;

/**
 * The answer path of one message: the handler replies once, with the encoded answer or null.
 */
public interface BridgeReply {
    void reply(ByteBuffer answer);
}
