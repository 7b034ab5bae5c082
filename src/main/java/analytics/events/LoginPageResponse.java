/*
 * Display texts for logout outcomes and for yes/no flags; they are written as values into the end
 * state and contractor mode tags of the logout event.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum LoginPageResponse implements DisplayLabel {
    NA("Not Applicable"),
    LOGIN_PAGE("Login Page"),
    ERROR("Error"),
    YES("Yes"),
    NO("No");

    private String name;

    LoginPageResponse(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
