/*
 * Display labels for contact sensor kinds; DeleteAccessSensorAction uses NA, which prints as
 * "N/A".
 */
package app.security2;

import app.analytics6.DisplayLabel;

public enum ContactType implements DisplayLabel {
    DOOR("Door"),
    WINDOW("Window"),
    NA("N/A");

    private String name;

    ContactType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
