/*
 * Lists the registration operations that RegistrationApi records as pending, each with a label
 * that getReadableName returns unchanged.
 */
package api.registration;

import app.error.HasReadableName;

public enum RegistrationOperation implements HasReadableName {
    CREATE_USER_REGISTRATION("Registration Create User"),
    UPDATE_USER_INFO("Registration Update User Info"),
    CHANGE_USER_PASSWORD("Registration Update User Password"),
    RESEND_ACCOUNT_ACTIVATION("Registration Resend Account Activiation");

    RegistrationOperation(String name) {
        this.name = name;
    }

    private String name;

    @Override
    public String getReadableName() {
        return name;
    }
}
