package transport;

/**
 * An upload value holding a string.
 */
public abstract class StringValue {
    public abstract String getValue();
}
