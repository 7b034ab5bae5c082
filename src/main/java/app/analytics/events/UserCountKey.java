/*
 * Property keys for user counts on the manage-users event: users invited, added and removed, each
 * read through toString.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum UserCountKey implements TagKey {
    INVITED_COUNT("totalNumberOfUsersInvited"),
    ADDED_COUNT("numberOfUsersAdded"),
    DELETED_COUNT("numberOfUsersRemoved");
    
    private final String key;

    private UserCountKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
