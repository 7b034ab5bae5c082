/*
 * Unchecked exception holding an integer code, which is 0 when none is given.
 */
package app.errors3;

public final class CodedRuntimeException extends RuntimeException {
    public final int code;

    public CodedRuntimeException(int code) {
        this.code = code;
    }

    public CodedRuntimeException() {
        this.code = 0;
    }
}
