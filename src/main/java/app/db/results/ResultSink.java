/*
 * Receives the outcome of an operation, either an error made of code, message and details, or a
 * success result.
 */
package app.db.results;

public interface ResultSink {

    void error(String errorCode, String errorMessage, Object errorDetails);

    void success(Object result);
}
