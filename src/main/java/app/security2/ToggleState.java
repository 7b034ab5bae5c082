/*
 * Display labels for setting toggles, printing as "Enabled", "Disabled", "On" and "Off"; the main
 * settings event uses Disabled and Off as defaults.
 */
package app.security2;

import app.analytics6.DisplayLabel;

public enum ToggleState implements DisplayLabel {

    ENABLED("Enabled"),
    DISABLED("Disabled"),
    ON("On"),
    OFF("Off");

    private String name;
    ToggleState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
