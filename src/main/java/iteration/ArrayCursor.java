package iteration;

import app.lyric.compat.ArrayIterator;

/**
 * Walks the items of an array in order.
 */
public final class ArrayCursor extends ArrayIterator {

    public ArrayCursor(Object[] items) {
        super(items);
    }
}
