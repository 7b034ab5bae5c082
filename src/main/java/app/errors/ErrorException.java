/*
 * Unchecked exception carrying an ErrorType reason; toString returns only the message, without the
 * class name.
 */
package app.errors;

public final class ErrorException extends RuntimeException {
    public final ErrorType reason;

    public ErrorException(String message, ErrorType type) {
        super(message);
        this.reason = type;
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
