package transport;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;

import java.io.IOException;

/**
 * Writes a string value (a StringValue or its StringMessage) as its value field.
 */
public final class StringSerializer implements ObjectEncoder {
    public static final StringSerializer INSTANCE = new StringSerializer();
    public static final FieldDescriptor VALUE = FieldDescriptor.of("value");

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ObjectEncoderContext) context).putObject(VALUE, ((StringValue) value).getValue());
    }
}
