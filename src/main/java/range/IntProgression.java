package range;

import java.util.Iterator;

/**
 * The ints from first in steps of step (positive or negative, never 0) up to last inclusive. last
 * is the final element reachable from first in whole steps: 1..10 by 4 holds 1, 5 and 9, so last
 * is 9. Each iterator call starts a fresh walk.
 */
public class IntProgression implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        this.first = start;
        this.last = finalElement(start, endInclusive, step);
        this.step = step;
    }

    /** a mod b, never negative for a positive b. */
    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    private static int finalElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
