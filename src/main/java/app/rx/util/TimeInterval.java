/*
 * Immutable pairing of a value with a time interval in milliseconds. Two instances are equal when
 * they have the same exact class, the same interval and equal values, and two null values count as
 * equal.
 */
package app.rx.util;

public final class TimeInterval {
    public final long intervalInMilliseconds;
    public final Object value;

    public TimeInterval(long intervalInMilliseconds, Object value) {
        this.value = value;
        this.intervalInMilliseconds = intervalInMilliseconds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TimeInterval other = (TimeInterval) obj;
        if (intervalInMilliseconds != other.intervalInMilliseconds) {
            return false;
        }
        if (value == null) {
            if (other.value != null) {
                return false;
            }
        } else if (!value.equals(other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the long's high 32 bits into the low ones. For interval 1000 and a null value the
        // result is 31 * (31 + 1000) = 31961.
        result = prime * result + (int) (intervalInMilliseconds ^ (intervalInMilliseconds >>> 32));
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "TimeInterval [intervalInMilliseconds=" + intervalInMilliseconds + ", value=" + value + "]";
    }


}
