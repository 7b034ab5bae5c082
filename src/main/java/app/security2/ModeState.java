/*
 * Display labels for a mode setting; ON, OFF and AUTO print as "On", "Off" and "Auto".
 */
package app.security2;

import app.analytics6.DisplayLabel;

public enum ModeState implements DisplayLabel {

    ON("On"), OFF("Off"), AUTO("Auto"),;

    private String name;
    ModeState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
