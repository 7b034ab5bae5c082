package transport;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;

import java.io.IOException;

/**
 * Writes a double value (a DoubleValue or its DoubleMessage) as its value field.
 */
public final class DoubleSerializer implements ObjectEncoder {
    public static final DoubleSerializer INSTANCE = new DoubleSerializer();
    public static final FieldDescriptor VALUE = FieldDescriptor.of("value");

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ObjectEncoderContext) context).putDouble(VALUE, ((DoubleValue) value).getValue());
    }
}
