// Stand-in for the Flutter embedding's basic message channel (io.flutter, not served), written from its callers
// device/flutter/BrileTorLogic, FlutterDeviceBridge and app/ble/discovery/BleDiscoveryLogic. No Flutter engine is
// behind it: messages go to whatever BinaryMessenger the plugin was given.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

import messaging.MessageBase;
import messaging.MessageCallback;

/**
 * A named channel on a messenger: each message is encoded with the codec, sent, and the reply
 * decoded with the same codec before it reaches the callback.
 */
public final class BasicMessageChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageBase codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageBase codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends message; callback, when given, gets the decoded reply. */
    public void send(Object message, MessageCallback callback) {
        ByteBuffer encoded = codec.encodeMessage(message);
        messenger.send(name, encoded, callback == null ? null : reply -> callback.onResult(codec.decodeMessage(reply)));
    }
}
