package transport;

/**
 * The concrete null value.
 */
public final class NullMessage extends NullValue {
}
