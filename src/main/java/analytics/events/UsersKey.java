/*
 * User-count tag keys; toString returns the label, so NO_OF_USERS appears as "starting number of
 * users" in the tag.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum  UsersKey implements TagKey {
    DURATION("DURATION"),
    USERS_ADDED("Users Added"),
    USERS_REMOVED("Users Removed"),
    NO_OF_USERS("starting number of users");


    private String name;

    UsersKey(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
