/*
 * Encoder singleton tied to the field name messagingClientEventExtension; encode first passes the
 * event to JsonUtils.checkEvent and then casts the second argument to the encoder context.
 */
package app.messaging;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;
import app.diy3.JsonUtils;

/**
 * <h4>Client event extension encoder.</h4>
 * <p>Encoding always ends in a {@link NullPointerException}.</p>
 */
public final class ClientEventExtensionEncoder implements ObjectEncoder {

    public static final ClientEventExtensionEncoder INSTANCE = new ClientEventExtensionEncoder();

    static {
        FieldDescriptor.of("messagingClientEventExtension");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        JsonUtils.checkEvent(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
