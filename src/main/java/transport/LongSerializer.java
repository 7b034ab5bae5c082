package transport;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;

import java.io.IOException;

/**
 * Writes a long value (a LongValue or its LongMessage) as its value field.
 */
public final class LongSerializer implements ObjectEncoder {
    public static final LongSerializer INSTANCE = new LongSerializer();
    public static final FieldDescriptor VALUE = FieldDescriptor.of("value");

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ObjectEncoderContext) context).putLong(VALUE, ((LongValue) value).getValue());
    }
}
