/*
 * Exception for a string claim whose value differs from the expected one; a shared helper builds
 * the message from both values.
 */
package app.auth;

import analytics.AnalyticsManager;

public final class StringClaimMismatchException extends IdTokenException {

    public static final AnalyticsManager analytics = new AnalyticsManager(25, 0);

    public StringClaimMismatchException(String expected, String received) {
        super(analytics.buildMismatchMessage(expected, received));
    }

    public String toString() {
        return this.getClass().getSuperclass().getName() + ": " + this.getMessage();
    }
}
