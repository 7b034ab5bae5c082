package transport;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;

import java.io.IOException;

/**
 * Writes an int value (a IntValue or its IntMessage) as its value field.
 */
public final class IntSerializer implements ObjectEncoder {
    public static final IntSerializer INSTANCE = new IntSerializer();
    public static final FieldDescriptor VALUE = FieldDescriptor.of("value");

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ObjectEncoderContext) context).putInt(VALUE, ((IntValue) value).getValue());
    }
}
