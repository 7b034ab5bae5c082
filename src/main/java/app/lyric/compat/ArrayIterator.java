/*
 * Hands out the array's items from index 0 up, each once, and throws NoSuchElementException with
 * the current index once all have been returned.
 */
package app.lyric.compat;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the items of an array in order, as an Iterator.
 */
public class ArrayIterator implements Iterator<Object> {

    private final Object[] items;
    /**
     * Starts at 0; next() moves it up by one after each read.
     */
    private int index;

    public ArrayIterator(Object[] items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    @Override
    public Object next() {
        // Checked here because hasNext() may be skipped: reading past the end would otherwise
        // throw ArrayIndexOutOfBoundsException.
        if (index >= items.length) {
            throw new NoSuchElementException(String.valueOf(index));
        }
        return items[index++];
    }
}
