/*
 * Consent state labels. toString gives the text in parentheses, so RETRO_CLAIM yields "RetroClaim"
 * while name() still returns "RETRO_CLAIM".
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum ConsentState implements DisplayLabel {
    REJECTED("Rejected"),
    ALLOWED("Allowed"),
    HANDOFF("Handoff"),
    RETRO_CLAIM("RetroClaim"),
    EXPLICIT("Explicit"),
    USER_UPDATE("UserUpdate");

    private String name;

    ConsentState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
