/*
 * Checked exception that carries a public integer code with an optional message or cause; the
 * no-argument constructor uses 1002.
 */
package app.errors3;

public class CodedException extends Exception {
    public final int code;

    public CodedException() {
        this.code = 1002;
    }

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CodedException(int code, Exception cause) {
        super(cause);
        this.code = code;
    }
}
