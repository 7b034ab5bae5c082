package transport;

/**
 * An upload value holding an int.
 */
public abstract class IntValue {
    public abstract int getValue();
}
