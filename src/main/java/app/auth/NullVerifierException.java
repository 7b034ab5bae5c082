/*
 * Exception raised when token validation is given no signature verifier.
 */
package app.auth;

public final class NullVerifierException extends IdTokenException {

    public NullVerifierException() {
        super("Signature Verifier should not be null");
    }

    public String toString() {
        return this.getClass().getSuperclass().getName() + ": " + this.getMessage();
    }
}
