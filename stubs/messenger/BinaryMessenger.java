// Stand-in for the Flutter embedding's binary messenger (Flutter embedding, not served by any registry),
// written from app/ghost/DeviceEventHandler, which implements it over a messaging.DeviceMessageBridge.
package messenger;

import alarm.SystemSetting;

import java.nio.ByteBuffer;

import publisher.BinaryPublisherListener;

/**
 * Sends byte messages on named topics and registers the handlers that receive them.
 */
public interface BinaryMessenger {
    BinaryPublisherListener createConsumer(SystemSetting options);

    void subscribe(String topicName, SubscribeCallback handler);

    void subscribeWithCallback(String topicName, SubscribeCallback handler, BinaryPublisherListener queue);

    void publish(String topicName, ByteBuffer message);

    void publishWithCallback(String topicName, ByteBuffer message, PublishCallback reply);
}
