package app.lyric.compat;

/**
 * Walks the items of a response array in order.
 */
public final class ResponseIterator extends ArrayIterator {

    public ResponseIterator(Object[] items) {
        super(items);
    }
}
