package errors;

/** An error that reached a callback with no error handling of its own, rethrown unchecked. */
public final class UnhandledErrorException extends RuntimeException {

    public UnhandledErrorException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
