/*
 * Inclusive long range with step 1, compared and hashed by its bounds.
 */
package range;

public final class LongRange extends LongProgression {
    static {
        new LongRange(1L, 0L);
    }

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof LongRange) {
            long min = this.first;
            long max = this.last;
            // Empty ranges are all equal, whatever bounds they hold.
            if (min > max) {
                LongRange longRange = (LongRange) other;
                if (longRange.first > longRange.last) {
                    return true;
                }
            }
            LongRange longRange2 = (LongRange) other;
            if (min != longRange2.first || max != longRange2.last) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long min = this.first;
        long max = this.last;
        if (min > max) {
            return -1;
        }
        // Each bound is folded to 32 bits by XOR of its high and low halves; for 2..5 the hash is
        // 2*31+5 = 67, and empty ranges share -1.
        return (int) (((min ^ (min >>> 32)) * 31) + (max ^ (max >>> 32)));
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }

    /**
     * Builds the single-element range 0..0.
     */
    protected LongRange() {
        super(0L, 0L);
    }
}
