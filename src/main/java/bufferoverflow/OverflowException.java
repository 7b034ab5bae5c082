package bufferoverflow;

/**
 * Thrown when a fixed-size buffer has no room left for what is written to it.
 */
public class OverflowException extends Exception {
    public OverflowException(String message) {
        super(message);
    }
}
