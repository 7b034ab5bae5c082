/*
 * Exception raised when an ID token has no subject (sub) string claim.
 */
package app.auth;

public final class MissingSubjectException extends IdTokenException {

    public MissingSubjectException() {
        super("Subject (sub) claim must be a string present in the ID token");
    }

    public String toString() {
        return this.getClass().getSuperclass().getName() + ": " + this.getMessage();
    }
}
