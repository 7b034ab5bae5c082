/*
 * Wraps one KeyValue reading in a final field set once.
 */
package settings2;

import app.card.KeyValue;

public final class ReadingHolder {
    public final KeyValue reading;

    public ReadingHolder(KeyValue keyValue) {
        this.reading = keyValue;
    }
}
