/*
 * CodedException whose code is 1009 only when errorType is 1, otherwise 1002; wrapped argument
 * errors always get 1002.
 */
package app.errors3;

public final class ValidationException extends CodedException {
    public ValidationException(String message, int errorType) {
        super(errorType != 1 ? 1002 : 1009, message);
    }

    public ValidationException(IllegalArgumentException cause) {
        super(1002, cause);
    }
}
