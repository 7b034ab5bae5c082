package app.alexa.setup;

import app.analytics6.DisplayLabel;

/**
 * End-state values. toString gives the recorded label, e.g. "Dismissed".
 */
public enum AlexaSetupAction implements DisplayLabel {
    LOGIN_ALEXA("Login with Alexa"),
    DISMISS("Dismissed");

    public String name;

    private AlexaSetupAction(String name) {
        this.name = name;
    }

    public final String toString() {
        return name;
    }
}
