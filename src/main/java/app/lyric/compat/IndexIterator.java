package app.lyric.compat;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks a list by position, from index 0 (or the index a subclass sets) to its size; the list
 * cannot be changed through it. The kind is the one its callers pass (1: a read-only list).
 */
public class IndexIterator implements Iterator {
    public final int kind;
    public final List list;
    /** The position of the element that next() returns. */
    public int index;

    public IndexIterator(int kind, List list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int current = this.index;
        this.index = current + 1;
        return this.list.get(current);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
