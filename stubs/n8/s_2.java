// Stand-in for the Flutter embedding's basic message channel (io.flutter, not served), written from its callers
// device/flutter/BrileTorLogic, FlutterDeviceBridge and app/ble/discovery/BleDiscoveryLogic. No Flutter engine is
// behind it: messages go to whatever ne0.f_2 messenger the plugin was given.
package n8;

import java.nio.ByteBuffer;

import messaging.MessageBase;
import messaging.MessageCallback;
import ne0.f_2;

/**
 * A named channel on a messenger: each message is encoded with the codec, sent, and the reply
 * decoded with the same codec before it reaches the callback.
 */
public final class s_2 {
    public final f_2 messenger;
    public final String name;
    public final MessageBase codec;

    public s_2(f_2 messenger, String name, MessageBase codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends message; callback, when given, gets the decoded reply. */
    public void k(Object message, MessageCallback callback) {
        ByteBuffer encoded = codec.encodeMessage(message);
        messenger.send(name, encoded, callback == null ? null : reply -> callback.onResult(codec.decodeMessage(reply)));
    }
}
