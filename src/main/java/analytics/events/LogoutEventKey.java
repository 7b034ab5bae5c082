/*
 * Tag keys for the logout event; toString gives lower-case texts, such as "contractor mode", that
 * label each value.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum LogoutEventKey implements TagKey {

    DURATION("duration"),
    END_STATE("end state"),
    CONTRACTOR_MODE("contractor mode");

    private String name;

    LogoutEventKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

}
