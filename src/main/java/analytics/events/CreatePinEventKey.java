/*
 * Tag keys for the PIN creation event: toString returns the lower-case key text, such as "end
 * state", that labels each value.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum CreatePinEventKey implements TagKey {

    END_STATE("end state"),
    PREV_STEP("previous step"),
    PHONE_PIN_ENABLED("Phone Pin enabled"),
    DURATION("duration");

    private String name;

    CreatePinEventKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

}
