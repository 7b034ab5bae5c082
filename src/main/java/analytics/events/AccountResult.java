/*
 * Display values for how account creation ended; toString returns the readable text, so
 * ACCOUNT_CREATED is stored as "Account Created".
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum AccountResult implements DisplayLabel {
    NA("Not Applicable"),
    ACCOUNT_CREATED("Account Created"),
    FAILED("Failure");

    private String name;

    AccountResult(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
