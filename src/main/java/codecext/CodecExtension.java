package codecext;

import java.nio.ByteBuffer;

/**
 * A method codec that can also encode an event envelope: the event, its name and its result.
 */
public interface CodecExtension {
    ByteBuffer encodeEventEnvelope(String event, String name, Object result);
}
