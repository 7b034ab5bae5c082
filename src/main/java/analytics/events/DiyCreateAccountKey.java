/*
 * Tag keys for the DIY account creation event. They cover the position in the flow, timing,
 * contractor mode and which sign-up fields were filled in or viewed; toString returns the
 * lower-case key text that labels each value.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum DiyCreateAccountKey implements TagKey {

    PreviousStep("previous step"),
    ContractorMode("contractor mode"),
    Duration("duration"),
    EndState("end state"),
    EmailEntered("email entered"),
    FirstNameEntered("first name entered"),
    LastNameEntered("last name entered"),
    PasswordEntered("password entered"),
    PrivacyStatementViewed("privacy statement viewed"),
    VerifyPasswordEntered("verify password entered"),
    PrivacyStatementDuration("privacy statement duration");

    private String name;

    DiyCreateAccountKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
