package app.analytics3;

import java.util.Map;

/**
 * Records one analytics event with its category, an optional exception, raw payload and
 * attributes.
 */
public interface EventRecorder {
    void recordEvent(String eventName, int eventCategory, Throwable exception, byte[] payload, Map attributes);
}
