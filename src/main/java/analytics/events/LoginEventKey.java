/*
 * Login tag keys; toString returns the label, so ENDSTATE and DURATION appear as upper-case
 * "END_STATE" and "DURATION".
 */
package analytics.events;

import app.analytics6.TagKey;

public enum  LoginEventKey implements TagKey {

    ENDSTATE("END_STATE"),
    DURATION("DURATION"),
    WACDISCOVEREDEVICE("wac discovered device"),
    CONTRACTOR_MODE("Contractor Mode")
    ;

    private String name;

    LoginEventKey(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
