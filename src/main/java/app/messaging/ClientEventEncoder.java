/*
 * Encodes a PushMessageWrapper by writing its message object into the encoder context under one
 * field descriptor named messagingClientEvent. The descriptor is built once in the static
 * initializer, carries a tag of 1, and is shared by every call through INSTANCE.
 */
package app.messaging;

import app.descriptor.FieldDescriptor;
import app.descriptor.FieldDescriptorBuilder;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;
import app.dispatch2.ProtobufBuilder;

import push.message.PushMessageWrapper;

import java.io.IOException;

public final class ClientEventEncoder implements ObjectEncoder {

    public static final ClientEventEncoder INSTANCE = new ClientEventEncoder();
    public static final FieldDescriptor clientEventDescriptor;

    static {
        FieldDescriptorBuilder builder = FieldDescriptor.builder("messagingClientEvent");
        ProtobufBuilder tagBuilder = new ProtobufBuilder();
        tagBuilder.tag = 1;
        // The tag value 1 travels with the descriptor as a property.
        builder.withProperty(tagBuilder.build());
        clientEventDescriptor = builder.build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException if the caller passes other types.
        PushMessageWrapper clientEvent = (PushMessageWrapper) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.putObject(clientEventDescriptor, clientEvent.message);
    }
}
