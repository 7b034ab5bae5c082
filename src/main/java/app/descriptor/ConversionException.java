/*
 * Unchecked exception carrying a message and a ClassCastException cause.
 */
package app.descriptor;

public final class ConversionException extends RuntimeException {
    public ConversionException(String message, ClassCastException cause) {
        super(message, cause);
    }
}
