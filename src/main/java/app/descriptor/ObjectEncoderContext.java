/*
 * Sink that writes the named fields of an object. Each put pairs a FieldDescriptor with a value
 * and returns a context, so calls can be chained. Any write may fail with IOException.
 */
package app.descriptor;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext putDouble(FieldDescriptor field, double value) throws IOException;

    ObjectEncoderContext putInt(FieldDescriptor field, int value) throws IOException;

    ObjectEncoderContext putLong(FieldDescriptor field, long value) throws IOException;

    ObjectEncoderContext putBoolean(FieldDescriptor field, boolean value) throws IOException;

    ObjectEncoderContext putObject(FieldDescriptor field, Object value) throws IOException;
}
