/*
 * Immutable start value, end value and enabled flag, plus the inherited timestamp, which the
 * constructor assigns from an int.
 */
package settings2;

public final class RangeWithFlag extends TimestampedBase {
    public final int endValue;
    public final boolean enabled;
    public final int startValue;

    public RangeWithFlag(int timestamp, int startValue, int endValue, boolean enabled) {
        this.timestamp = timestamp;
        this.startValue = startValue;
        this.endValue = endValue;
        this.enabled = enabled;
    }
}
