/*
 * Base for an immutable List built on ReadOnlyCollection, where every mutating method throws
 * UnsupportedOperationException. Equality, hashing and searching are worked out by walking
 * iterator() or a ReadOnlyListIterator. Sub-lists are ReadOnlySubList views that read back through
 * this list.
 */
package app.collections;

import app.lyric.compat.IndexIterator;

import support.Preconditions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends ReadOnlyCollection implements List {
    
    /**
     * All the index-based mutators here (add, addAll, remove, set) are final and always throw.
     */
    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Equal to any List with the same size whose elements match pairwise in order under
     * Preconditions.areEqual, so [1, 2] equals an ArrayList holding 1, 2.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        Collection other = (Collection) obj;
        Preconditions.checkNotNull(other, "other");
        // The size check comes first, so the paired loop below never calls otherIt.next() past the
        // end of the other list.
        if (size() != other.size()) {
            return false;
        }
        Iterator otherIt = other.iterator();
        Iterator it = iterator();
        while (it.hasNext()) {
            if (!Preconditions.areEqual(it.next(), otherIt.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the List hashing rule: start at 1, then multiply by 31 and add each element's hash,
     * with null counting as 0. For [1, 2] that is (1*31+1)*31+2 = 994.
     */
    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 1;
        while (it.hasNext()) {
            Object next = it.next();
            i = i * 31 + (next != null ? next.hashCode() : 0);
        }
        return i;
    }

    /**
     * Scans forward and returns the position of the first match, or -1 when nothing matches or the
     * list is empty.
     */
    @Override
    public int indexOf(Object obj) {
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            if (Preconditions.areEqual(it.next(), obj)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return new IndexIterator(1, this);
    }

    /**
     * Walks backwards from the end; after previous() returns a match, nextIndex() equals that
     * element's position, so [a, b, a] gives 2 for a.
     */
    @Override
    public int lastIndexOf(Object obj) {
        ListIterator it = listIterator(size());
        while (it.hasPrevious()) {
            if (Preconditions.areEqual(it.previous(), obj)) {
                return it.nextIndex();
            }
        }
        return -1;
    }

    /**
     * Both overloads build a ReadOnlyListIterator, whose constructor checks the start position
     * against count().
     */
    @Override
    public final ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReadOnlyListIterator(this, i);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Returns a view of indices i to i2 - 1 that reads through this list rather than copying it.
     */
    @Override
    public final List subList(int i, int i2) {
        return new ReadOnlySubList(this, i, i2);
    }

}
