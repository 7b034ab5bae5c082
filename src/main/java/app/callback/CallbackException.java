package app.callback;

/**
 * Runtime exception that carries the name of the callback it was raised for.
 */
public final class CallbackException extends RuntimeException {
    public final CallbackName callbackName;
    public final Throwable cause;

    public CallbackException(CallbackName callbackName, Throwable cause) {
        super(cause);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callbackName, "callbackName");
        this.callbackName = callbackName;
        // The cause is stored in its own field, and getCause returns that field.
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return cause;
    }
}
