package events;

/**
 * Receives the events that EventBus delivers for the event types it was registered for.
 */
public interface EventSubscriber {
    void onPostData(Object data);
}
