/*
 * Tag keys for user management; toString returns the stored label, and only DURATION is written by
 * ManageUserEvent.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum  ManageUserKey implements TagKey {

    DURATION("DURATION"),
    END_STATE("End State"),
    CONTRACTOR_MODE("Contractor Mode");

    private String name;

    ManageUserKey(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
