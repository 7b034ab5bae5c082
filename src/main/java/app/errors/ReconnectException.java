package app.errors;

/**
 * Unchecked exception that a click on a help row of the reconnect screen ends with
 * (ActionClickListener 21): those rows have no action of their own. code is what the click passes.
 */
public final class ReconnectException extends RuntimeException {
    public final int code;

    public ReconnectException(int code) {
        super("No action for a reconnect help step");
        this.code = code;
    }
}
