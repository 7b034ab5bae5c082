/*
 * CodedException with a caller's message and a code fixed at 1002.
 */
package app.errors3;

public final class GeneralCodedException extends CodedException {
    public GeneralCodedException(String message) {
        super(1002, message);
    }
}
