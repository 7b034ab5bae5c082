/*
 * Encodes a null upload value by writing null under the "value" field, never reading the object it
 * is given.
 */
package transport;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;

import java.io.IOException;

/**
 * Writes a null value: its value field, empty.
 */
public final class NullSerializer implements ObjectEncoder {
    public static final NullSerializer INSTANCE = new NullSerializer();
    /**
     * Same "value" name as the other transport serializers use.
     */
    public static final FieldDescriptor VALUE = FieldDescriptor.of("value");

    /**
     * The context must be an ObjectEncoderContext, or the cast throws ClassCastException.
     */
    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ObjectEncoderContext) context).putObject(VALUE, null);
    }
}
