package transport;

/**
 * An upload value holding a double.
 */
public abstract class DoubleValue {
    public abstract double getValue();
}
