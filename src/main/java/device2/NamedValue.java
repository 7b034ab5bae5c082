/*
 * Immutable key and value pair compared by both fields, with two nulls counting as equal.
 */
package device2;

/**
 * A pair containing a name and a value.
 */
public final class NamedValue {
    public final String key;
    public final Object value;

    public NamedValue(final String key, final SensorType value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof NamedValue)) return false;

        final NamedValue that = (NamedValue) o;

        if (key != null ? !key.equals(that.key) : that.key != null) {
            return false;
        }
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the key hash plus the value hash, using 0 for either null, so equal
        // pairs always hash alike.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
