/*
 * Immutable pair of a key string and its value.
 */
package app.devicestate2;

public final class KeyValue {
    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
