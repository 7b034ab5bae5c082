/*
 * Adds first and last accessors that return null on an empty list, plus neighbour lookups that
 * find the given item's first occurrence with indexOf.
 */
package com.honeywell.granite.framework.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List whose next/previous lookups wrap around at the ends.
 */
@SuppressWarnings({"serial", "unchecked"})
public class CircularList<T> extends ArrayList<T> {
    public CircularList() {
    }

    public CircularList(Collection items) {
        super(items);
    }

    public final T getFirstItem() {
        if (isEmpty()) {
            return null;
        }
        return get(0);
    }

    public final T getLastItem() {
        if (isEmpty()) {
            return null;
        }
        return get(size() - 1);
    }

    public final T getNextItem(T item) {
        // An item not in the list has index -1, so this yields the first item; on an empty list
        // get(0) throws IndexOutOfBoundsException.
        int index = (indexOf(item) + 1);
        if (index == size()) {
            index = 0;
        }
        return get(index);
    }

    public final T getPreviousItem(T item) {
        // Index 0 wraps to size() - 1; an absent item gives -2, which also wraps to the last item.
        int index = (indexOf(item) - 1);
        if (index < 0) {
            index = (size() - 1);
        }
        return get(index);
    }
}
