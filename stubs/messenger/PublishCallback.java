// Stand-in for the Flutter embedding's binary reply (Flutter embedding, not served by any registry),
// written from app/ghost/DeviceEventHandler and messaging.DeviceMessageBridge.
package messenger;

import java.nio.ByteBuffer;

/**
 * Gets the answer to one published message; null when there is no handler or no answer.
 */
public interface PublishCallback {
    void reply(ByteBuffer reply);
}
