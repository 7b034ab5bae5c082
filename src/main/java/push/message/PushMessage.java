/*
 * Immutable push notification record with twelve public final fields: timing, ids, type, platform,
 * text, ttl, priority, event, topic and link. It is normally produced by
 * PushMessageBuilder.build(), which supplies empty or UNKNOWN defaults. The constructor itself
 * copies its arguments without any checks.
 */
package push.message;

public final class PushMessage {

    public static final int NO_VALUE = 0;

    static {
        // Runs once when the class is initialized and builds a message from the builder defaults.
        new PushMessageBuilder().build();
    }

    public final long timeMillis;

    public final String messageId;

    public final String senderId;

    public final MessageType messageType;

    public final DeviceOs platform;

    public final String title;

    public final String body;

    public final int ttl;

    public final String priority;

    public final MessageEvent event;

    public final String topic;

    public final String link;

    /**
     * No argument is validated here. When this is called directly instead of through the builder,
     * any reference field may be null, and ttl or timeMillis may be any value.
     */
    public PushMessage(
            long timeMillis,
            String messageId,
            String senderId,
            MessageType messageType,
            DeviceOs platform,
            String title,
            String body,
            int ttl,
            String priority,
            MessageEvent event,
            String topic,
            String link
    ) {
        this.timeMillis = timeMillis;
        this.messageId = messageId;
        this.senderId = senderId;
        this.messageType = messageType;
        this.platform = platform;
        this.title = title;
        this.body = body;
        this.ttl = ttl;
        this.priority = priority;
        this.event = event;
        this.topic = topic;
        this.link = link;
    }
}
