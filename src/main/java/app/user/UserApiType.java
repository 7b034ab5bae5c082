/*
 * Names each user call so UserApi can route its response by the stored value, with getReadableName
 * giving a label.
 */
package app.user;

import app.error.HasReadableName;

public enum UserApiType implements HasReadableName {

    GET_EULA("User Fetch EULA"),
    UPDATE_USER_INFO("User Update User Info"),
    GET_AVAILABLE_USERS("Fetch Invited Users"),
    POST_INVITE_USER("Invite New User"),
    UPDATE_REMOVE_USER_ACCESS("User Remove Access"),
    REQUEST_CONTRACTOR_INFO("User Request Contractor Info");

    private String name;


    UserApiType(String name) {
        this.name = name;
    }


    @Override
    public String getReadableName() {
        return name;
    }
}
