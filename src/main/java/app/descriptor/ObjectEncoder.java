package app.descriptor;

import java.io.IOException;

/**
 * Writes one kind of object: encode(value, context) puts the value's fields into the context
 * (an ObjectEncoderContext).
 */
public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
