/*
 * Wraps one KeyValue reading in a final field, like ReadingHolder.
 */
package settings2;

import app.card.KeyValue;

public final class ValueHolder {
    public final KeyValue reading;

    public ValueHolder(KeyValue keyValue) {
        this.reading = keyValue;
    }
}
