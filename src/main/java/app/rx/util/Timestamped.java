/*
 * Immutable pairing of a value with a millisecond timestamp. equals and hashCode both depend on
 * the timestamp and the value, so equal objects hash alike.
 */
package app.rx.util;

/**
 * Hold a value with a particular timestamp, with null accepting equality comparison.
 */
public final class Timestamped {

    public final long timestampMillis;
    public final Object value;

    public Timestamped(long timestampMillis, Object value) {
        this.value = value;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Timestamped)) {
            return false;
        }
        Timestamped other = (Timestamped) obj;
        if (timestampMillis != other.timestampMillis) {
            return false;
        }
        // The same reference, including both values being null, counts as equal; otherwise only a
        // non-null value's equals decides.
        if (value == other.value) {
            return true;
        }
        if (value != null && value.equals(other.value)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // For timestamp 1L << 32 the fold gives 1, and a null value then yields 31 * (31 + 1) =
        // 992.
        result = prime * result + (int) (timestampMillis ^ (timestampMillis >>> 32));
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return String.format("Timestamped(timestampMillis = %d, value = %s)", timestampMillis, value);
    }

}
