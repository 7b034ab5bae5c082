// Stand-in for the measurement SDK's upload-result receiver (Play services measurement, not served by any registry),
// written from app/delegate/TaggedDelegate, whose recordEvent() hands each result to it.
package app.analytics3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the result of each upload: the name, the status code, the failure if any, the answer and its headers.
 */
public final class EventBuffer {
    /** One upload result. */
    public static final class Record {
        public final String eventName;
        public final int eventCategory;
        public final Throwable exception;
        public final byte[] payload;
        public final Map attributes;

        Record(String eventName, int eventCategory, Throwable exception, byte[] payload, Map attributes) {
            this.eventName = eventName;
            this.eventCategory = eventCategory;
            this.exception = exception;
            this.payload = payload;
            this.attributes = attributes;
        }
    }

    public final List<Record> records = new ArrayList<>();

    public synchronized void record(String eventName, int eventCategory, Throwable exception, byte[] payload, Map attributes) {
        records.add(new Record(eventName, eventCategory, exception, payload, attributes));
    }
}
