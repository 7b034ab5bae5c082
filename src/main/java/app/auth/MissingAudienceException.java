/*
 * Exception raised when an ID token lacks a usable audience (aud) claim of string or string-array
 * form.
 */
package app.auth;

public final class MissingAudienceException extends IdTokenException {

    public MissingAudienceException() {
        super("Audience (aud) claim must be a string or array of strings present in the ID token");
    }

    public String toString() {
        return this.getClass().getSuperclass().getName() + ": " + this.getMessage();
    }
}
