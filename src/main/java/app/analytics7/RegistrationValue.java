/*
 * Values for the registration tags. TRUE and FALSE print as "True" and "False", while Success and
 * Fail print as lowercase "success" and "fail".
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum RegistrationValue implements DisplayLabel {
    TRUE("True"),
    FALSE("False"),
    Success("success"),
    Fail("fail");

    RegistrationValue(String name) {
        this.name = name;
    }

    private String name;

    @Override
    public String toString() {
        return name;
    }
}
