// Stand-in for the Flutter embedding (io.flutter, not served), written from its users
// app.bridge.channel.PluginChannel and app.editor.ActionDispatcher.
package app.bridge.messaging;

import java.nio.ByteBuffer;

import app.bridge.events.BridgeReply;

/**
 * Carries binary messages between the app and the engine, by channel name.
 */
public interface Messenger {
    /** Sets (or with null, removes) the handler of the messages that arrive on the channel. */
    void setMessageHandler(String channel, MessageHandler handler);

    /** Sends a message on the channel; the answer, if any, goes to the reply. */
    void send(String channel, ByteBuffer message, BridgeReply reply);
}
