/*
 * Exception for a claim whose expected value is not among the values found; the message text is
 * built by a shared helper.
 */
package app.auth;

import app.support.AppUtils;

import java.util.List;

public final class ClaimMismatchException extends IdTokenException {

    /**
     * One helper instance is created when the class loads and is shared by every exception built
     * afterwards.
     */
    public static final AppUtils validator = new AppUtils(23, 0);

    public ClaimMismatchException(String expectedValue, List<String> actualValue) {
        super(validator.buildClaimMessage(expectedValue, actualValue));
    }

    public String toString() {
        return this.getClass().getSuperclass().getName() + ": " + this.getMessage();
    }
}
