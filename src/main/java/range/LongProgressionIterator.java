/*
 * Long counterpart of the int progression iterator. nextLong returns the current value boxed and
 * advances by step, and hasNext is cleared when the value equal to last is handed out. For 5..6
 * with step 1 it yields 5 and 6, and any further call throws NoSuchElementException.
 */
package range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LongProgressionIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final long step;
    
    public final long finalElement;
    public boolean hasNext;
    
    public long next;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.finalElement = last;
        boolean z = true;
        if (step > 0) {
            if (first > last) {
                z = false;
            }
        } else if (first < last) {
            z = false;
        }
        this.hasNext = z;
        // When the progression is empty, next equals last and hasNext is false, so the first
        // nextLong call throws.
        this.next = this.hasNext ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    public final Object nextLong() {
        long value = this.next;
        if (value == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    public final void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object next() {
        return nextLong();
    }

    @Override
    public final void remove() {
        throwReadOnly();
        // Unreachable: the call above always throws.
        throw null;
    }
}
