/*
 * Sink for a single encoded value; each add returns a context for chaining.
 */
package app.descriptor;

import java.io.IOException;

public interface ValueEncoderContext {

    ValueEncoderContext addString(String textValue) throws IOException;

    ValueEncoderContext addBoolean(boolean booleanValue) throws IOException;
}
