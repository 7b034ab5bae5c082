/*
 * Labels each kind of session request with a readable name; SessionClient stores the constant in
 * mApiType and switches on it when results arrive.
 */
package app.session;

import app.error.HasReadableName;

public enum SessionApiType implements HasReadableName {

    RETRY_LOGIN("Session Retry Login"),
    GET_SESSION_V2("Session Fetch V2"),
    POST_SESSION_V3("Session Save V3"),
    DELETE_SESSION("Session Delete"),
    POST_RESET_PASSWORD("Session Save Reset Password"),
    POST_DELETE_USER_ACCOUNT("Delete User Account");

    private final String name;

    SessionApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
