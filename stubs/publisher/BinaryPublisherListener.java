// Stand-in for the Flutter embedding's task queue (Flutter embedding, not served by any registry),
// written from app/ghost/DeviceEventHandler and messaging.DeviceMessageBridge.
package publisher;

/**
 * The queue a topic's handler runs on, off the sender's thread.
 */
public interface BinaryPublisherListener {
    void execute(Runnable task);
}
