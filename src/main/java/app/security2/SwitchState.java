/*
 * Display labels for on, off and unavailable states; toString yields "On", "Off" or "N/A".
 */
package app.security2;

import app.analytics6.DisplayLabel;

public enum SwitchState implements DisplayLabel {
    ON("On"),
    NOT_AVAILABLE("N/A"),
    OFF("Off");

    private String name;

    SwitchState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
