/*
 * Long progression whose step is always 1; iterator hands first, last and step to a new
 * LongProgressionIterator on each call.
 */
package range;

import java.util.Iterator;

public abstract class LongProgression implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
    public final long first;
    public final long last;
    public final long step;

    public LongProgression(long start, long end) {
        this.first = start;
        // Align the last element to the step of 1.
        if (start < end) {
            // Remainders modulo 1 are 0, so difference is 0 and last stays equal to end; for 3 and
            // 7, last is 7.
            long endMod = end % 1L;
            long endModPositive = endMod < 0L ? endMod + 1L : endMod;
            long startMod = start % 1L;
            long difference = (endModPositive - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
            end -= difference < 0L ? difference + 1L : difference;
        }
        this.last = end;
        this.step = 1L;
    }

    @Override
    public final Iterator iterator() {
        return new LongProgressionIterator(this.first, this.last, this.step);
    }
}
