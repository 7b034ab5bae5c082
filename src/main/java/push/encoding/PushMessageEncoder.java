/*
 * Turns a PushMessage into encoder output: encode casts its two arguments to the message and the
 * ObjectEncoderContext, then writes all twelve message fields, each under a descriptor named after
 * that field.
 */
package push.encoding;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;

import push.message.PushMessage;

import java.io.IOException;

/**
 * Encodes a PushMessage by writing each of its fields under the field's own name.
 */
public final class PushMessageEncoder implements ObjectEncoder {
    /**
     * One shared instance serves every call, since the encoder keeps no state of its own between
     * encode calls.
     */
    public static final PushMessageEncoder INSTANCE = new PushMessageEncoder();
    /**
     * Descriptors are built once and reused; each carries the name of the PushMessage field
     * written under it.
     */
    public static final FieldDescriptor TIME_MILLIS = FieldDescriptor.of("timeMillis");
    public static final FieldDescriptor MESSAGE_ID = FieldDescriptor.of("messageId");
    public static final FieldDescriptor SENDER_ID = FieldDescriptor.of("senderId");
    public static final FieldDescriptor MESSAGE_TYPE = FieldDescriptor.of("messageType");
    public static final FieldDescriptor PLATFORM = FieldDescriptor.of("platform");
    public static final FieldDescriptor TITLE = FieldDescriptor.of("title");
    public static final FieldDescriptor BODY = FieldDescriptor.of("body");
    public static final FieldDescriptor TTL = FieldDescriptor.of("ttl");
    public static final FieldDescriptor PRIORITY = FieldDescriptor.of("priority");
    public static final FieldDescriptor EVENT = FieldDescriptor.of("event");
    public static final FieldDescriptor TOPIC = FieldDescriptor.of("topic");
    public static final FieldDescriptor LINK = FieldDescriptor.of("link");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        PushMessage message = (PushMessage) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        // timeMillis and ttl go through the typed putLong and putInt; the other ten fields go
        // through putObject, in the order the descriptors are declared.
        context.putLong(TIME_MILLIS, message.timeMillis);
        context.putObject(MESSAGE_ID, message.messageId);
        context.putObject(SENDER_ID, message.senderId);
        context.putObject(MESSAGE_TYPE, message.messageType);
        context.putObject(PLATFORM, message.platform);
        context.putObject(TITLE, message.title);
        context.putObject(BODY, message.body);
        context.putInt(TTL, message.ttl);
        context.putObject(PRIORITY, message.priority);
        context.putObject(EVENT, message.event);
        context.putObject(TOPIC, message.topic);
        context.putObject(LINK, message.link);
    }
}
