/*
 * Immutable pairing of an Integer id with one MessageChannel value.
 */
package locationdata;

import app.messaging.MessageChannel;

public final class ValueHolder {
    public final Integer id;
    public final MessageChannel value;

    public ValueHolder(Integer id, MessageChannel value) {
        this.id = id;
        this.value = value;
    }
}
