package transport;

/**
 * An upload value that carries no data (a null).
 */
public abstract class NullValue {
}
