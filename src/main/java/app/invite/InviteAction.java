/*
 * Invite operations, each carrying a fixed text label; getValue and getReadableName return the
 * same label, such as "Invite Fetch Users" for GET_INVITE_USERS.
 */
package app.invite;

import app.error.HasReadableName;

public enum InviteAction implements HasReadableName {

    INVITE_USER("Invite New User"),
    DELETE_USER("Invite Delete User"),
    GET_INVITE_USERS("Invite Fetch Users");
    private final String value;


    InviteAction(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String getReadableName() {
        return value;
    }
}
