/*
 * Passes each outcome on to the sink that a subclass supplies; error always replaces the caller's
 * code with the fixed code "sqlite_error" and keeps the message and details.
 */
package app.db.results;

public abstract class ResultHandlerBase extends ResultBase {

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        getSink().error("sqlite_error", errorMessage, errorDetails);
    }

    @Override
    public final void success(Object response) {
        getSink().success(response);
    }

    public abstract ResultSink getSink();
}
