// Stand-in for the Flutter engine's message dispatcher (Flutter embedding, not served by any registry),
// written from app/ghost/DeviceEventHandler, which forwards its messenger calls here. Messages stay in
// this process: a publish goes straight to the handler subscribed on the same topic.
package messaging;

import alarm.SystemSetting;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messenger.PublishCallback;
import messenger.SubscribeCallback;
import publisher.BinaryPublisherListener;

/**
 * Keeps one handler per topic, with the queue it runs on (none: the publisher's thread).
 */
public class DeviceMessageBridge {
    private final Map<String, SubscribeCallback> handlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryPublisherListener> queues = new ConcurrentHashMap<>();

    /** A queue of its own: one background thread that runs the handlers given to it in order. */
    public BinaryPublisherListener createConsumer(SystemSetting options) {
        ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "DeviceMessageBridge");
            thread.setDaemon(true);
            return thread;
        });
        return executor::execute;
    }

    /** A null handler removes the topic's handler. */
    public void subscribeWithCallback(String topicName, SubscribeCallback handler, BinaryPublisherListener queue) {
        if (handler == null) {
            handlers.remove(topicName);
            queues.remove(topicName);
            return;
        }
        handlers.put(topicName, handler);
        if (queue != null) {
            queues.put(topicName, queue);
        } else {
            queues.remove(topicName);
        }
    }

    /** With no handler on the topic, the reply (if any) gets null at once. */
    public void publishWithCallback(String topicName, ByteBuffer message, PublishCallback reply) {
        SubscribeCallback handler = handlers.get(topicName);
        if (handler == null) {
            if (reply != null) {
                reply.reply(null);
            }
            return;
        }
        BinaryPublisherListener queue = queues.get(topicName);
        if (queue == null) {
            handler.onMessage(message, reply);
        } else {
            queue.execute(() -> handler.onMessage(message, reply));
        }
    }
}
