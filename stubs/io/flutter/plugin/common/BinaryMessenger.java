// Stand-in for the Flutter embedding's binary messenger (io.flutter, not served), written from its callers
// device/flutter/BrileTorLogic, FlutterDeviceBridge and app/ble/discovery/BleDiscoveryLogic, which cast the
// plugin's messenger to it and hand it to a BasicMessageChannel. No Flutter engine is behind it.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Carries encoded messages to the handler of a named channel and hands back its encoded reply.
 */
public interface BinaryMessenger {

    /** Gets the encoded reply; null when the channel has no handler or the handler sent none. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);
}
