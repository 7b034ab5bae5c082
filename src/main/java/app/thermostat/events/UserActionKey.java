/*
 * Supplies the single user action tag key; toString returns its text "UserAction".
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum UserActionKey implements TagKey{
    USER_ACTION("UserAction");

    UserActionKey(String tag) {
        this.tag = tag;
    }
    @Override
    public String toString() {
        return tag;
    }

    private String tag;
}
