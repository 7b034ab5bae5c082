// Stand-in for the Flutter embedding's binary message handler (Flutter embedding, not served by any registry),
// written from app/ghost/DeviceEventHandler and messaging.DeviceMessageBridge.
package messenger;

import java.nio.ByteBuffer;

/**
 * Receives the messages sent on one topic; reply is null when the sender wants no answer.
 */
public interface SubscribeCallback {
    void onMessage(ByteBuffer message, PublishCallback reply);
}
