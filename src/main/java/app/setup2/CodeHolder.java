/*
 * Wraps a single immutable int code.
 */
package app.setup2;

public final class CodeHolder {
    public final int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
