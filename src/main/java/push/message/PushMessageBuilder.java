/*
 * Mutable builder for PushMessage. Callers set the public fields and then call build(), which
 * snapshots the current values into an immutable message.
 */
package push.message;

public final class PushMessageBuilder {

    public long timeMillis;

    public String messageId;

    public String senderId;

    public MessageType messageType;

    public DeviceOs platform;

    public String title;

    public String body;

    public int ttl;

    public String priority;

    public MessageEvent event;

    public String topic;

    public String link;

    /**
     * Every reference field starts non-null: strings as empty, enums as their 0-numbered UNKNOWN
     * constants, and numbers as 0. A fresh build() therefore yields no nulls unless a caller
     * assigns null.
     */
    public PushMessageBuilder() {
        timeMillis = 0L;
        messageId = "";
        senderId = "";
        messageType = MessageType.UNKNOWN;
        platform = DeviceOs.UNKNOWN_OS;
        title = "";
        body = "";
        ttl = 0;
        priority = "";
        event = MessageEvent.UNKNOWN_EVENT;
        topic = "";
        link = "";
    }

    /**
     * Copies the current field values. The builder can keep being changed and reused without
     * affecting messages already built.
     */
    public final PushMessage build() {
        return new PushMessage(
                this.timeMillis,
                this.messageId,
                this.senderId,
                this.messageType,
                this.platform,
                this.title,
                this.body,
                this.ttl,
                this.priority,
                this.event,
                this.topic,
                this.link
        );
    }
}
