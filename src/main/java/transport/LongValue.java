package transport;

/**
 * An upload value holding a long.
 */
public abstract class LongValue {
    public abstract long getValue();
}
