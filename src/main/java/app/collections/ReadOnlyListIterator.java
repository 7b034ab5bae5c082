/*
 * Two-way list iterator over a ReadOnlyList that keeps its cursor in the inherited index field.
 * Forward steps come unchanged from IndexIterator, while backward steps call list.get directly.
 * add and set always throw.
 */
package app.collections;

import app.device.json.EmptyAction;

import app.lyric.compat.IndexIterator;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator extends IndexIterator implements ListIterator {
   public final ReadOnlyList list;

    public ReadOnlyListIterator(ReadOnlyList readOnlyList, int indexIn) {
        super(1, readOnlyList);
        list = readOnlyList;
        // The start position is checked against count() before index is set; the cursor sits
        // between elements, so index may equal the size.
        EmptyAction.checkPositionIndex(indexIn, readOnlyList.count());
        this.index = indexIn;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // The cursor moves back before reading, so from index 2 this returns element 1 and leaves
        // index at 1.
        int i = this.index - 1;
        this.index = i;
        return this.list.get(i);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
