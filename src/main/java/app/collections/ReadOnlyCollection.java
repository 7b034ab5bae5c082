/*
 * A read-only Collection base that subclasses complete with count() and iterator(); the other
 * query methods are built from those two by walking the iterator, and the mutators are final, so a
 * subclass cannot turn them back on.
 */
package app.collections;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A collection that can be read but not changed: subclasses give count() and iterator(); every
 * method that would change the collection throws UnsupportedOperationException.
 */
public abstract class ReadOnlyCollection implements Collection {

    private static final String READ_ONLY = "Operation is not supported for read-only collection";

    public abstract int count();

    @Override
    public final int size() {
        // Final, so size() and count() always agree.
        return count();
    }

    @Override
    public boolean isEmpty() {
        return count() == 0;
    }

    @Override
    public boolean contains(Object element) {
        Iterator it = iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Null-safe equality that calls equals on the stored element, so a null element
            // matches only a null argument.
            if (next == null ? element == null : next.equals(element)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection elements) {
        // Each element costs a full scan, so the work grows as elements times count(); an empty
        // argument returns true.
        for (Object element : elements) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object[] toArray() {
        Object[] array = new Object[count()];
        Iterator it = iterator();
        // The loop stops at whichever runs out first: if the iterator yields fewer than count()
        // items, the tail stays null; extra items are dropped.
        for (int i = 0; i < array.length && it.hasNext(); i++) {
            array[i] = it.next();
        }
        return array;
    }

    @Override
    public Object[] toArray(Object[] target) {
        Object[] all = toArray();
        if (target.length < all.length) {
            // Too small: a new array of the target's runtime type is returned, and target is left
            // as it was.
            return Arrays.copyOf(all, all.length, target.getClass());
        }
        System.arraycopy(all, 0, target, 0, all.length);
        // Larger target: the slot after the last element is set to null. With 2 elements and
        // length 4, index 2 becomes null and index 3 is kept.
        if (target.length > all.length) {
            target[all.length] = null;
        }
        return target;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    /** The elements in order, as "[a, b, c]". */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // A collection holding itself prints a label instead, so toString does not recurse
            // forever.
            text.append(next == this ? "(this Collection)" : String.valueOf(next));
            if (it.hasNext()) {
                text.append(", ");
            }
        }
        return text.append(']').toString();
    }
}
