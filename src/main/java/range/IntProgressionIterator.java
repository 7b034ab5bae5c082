/*
 * Walks an int progression from first toward last by step, handing out values through nextInt, or
 * boxed through next. hasNext is decided once in the constructor and cleared only when the value
 * equal to the last element is returned. So an iterator over 1..3 with step 1 yields 1, 2, 3 and
 * then throws NoSuchElementException.
 */
package range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final int step;
    
    public final int finalElement;
    public boolean hasNext;
    
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // The progression is empty when a positive step starts above last, or a non-positive step
        // starts below it.
        boolean z = true;
        if (step > 0) {
            if (first > last) {
                z = false;
            }
        } else if (first < last) {
            z = false;
        }
        this.hasNext = z;
        // For an empty progression next is set to last, so the first nextInt call takes the throw
        // branch.
        this.next = this.hasNext ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    public final Object nextElement() {
        return nextInt();
    }

    public final int nextInt() {
        int value = this.next;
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
        return nextElement();
    }

    @Override
    public final void remove() {
        throwReadOnly();
        // Unreachable: the call above always throws.
        throw null;
    }
}
