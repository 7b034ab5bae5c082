/*
 * Tag keys for passcode analytics; each constant's toString returns its lowercase label, such as
 * "phone secure" for PHONE_SECURE.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum PasscodeEventKey implements TagKey {
    END_STATE("end state"),
    SECURITY_TYPE("security type"),
    PHONE_SECURE("phone secure"),
    DURATION("duration"),
    START_STATE("start state");

    private final String name;

    PasscodeEventKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
