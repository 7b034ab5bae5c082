/*
 * Exception raised when an ID token has no organization id (org_id) string claim.
 */
package app.auth;

public final class MissingOrganizationException extends IdTokenException {

    public MissingOrganizationException() {
        super("Organization Id (org_id) claim must be a string present in the ID token");
    }

    public String toString() {
        return this.getClass().getSuperclass().getName() + ": " + this.getMessage();
    }
}
