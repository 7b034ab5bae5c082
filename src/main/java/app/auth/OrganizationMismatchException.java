/*
 * Exception for an org_id claim that differs from the expected organization; both values are
 * quoted in the message.
 */
package app.auth;

public final class OrganizationMismatchException extends IdTokenException {

    public OrganizationMismatchException(String expectedValue, String actualValue) {
        super("Organization Id (org_id) claim mismatch in the ID token; expected \"" + expectedValue + "\", found \"" + actualValue + "\"");
    }

    public String toString() {
        return this.getClass().getSuperclass().getName() + ": " + this.getMessage();
    }
}
