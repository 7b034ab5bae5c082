/*
 * Outcomes of a password change; toString gives the stored text, so PASSWORD_CHANGED becomes
 * "Password Changed" and NA becomes "Not Applicable".
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum PasswordResult implements DisplayLabel {
    NA("Not Applicable"),
    PASSWORD_CHANGED("Password Changed"),
    FAILED("Failure");

    private String name;

    PasswordResult(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }

}
