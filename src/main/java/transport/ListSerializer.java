package transport;

import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.ObjectEncoderContext;

import java.io.IOException;

/**
 * Writes a list value (a ListValue or its ListMessage) as its value field.
 */
public final class ListSerializer implements ObjectEncoder {
    public static final ListSerializer INSTANCE = new ListSerializer();
    public static final FieldDescriptor VALUE = FieldDescriptor.of("value");

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ObjectEncoderContext) context).putObject(VALUE, ((ListValue) value).getValue());
    }
}
