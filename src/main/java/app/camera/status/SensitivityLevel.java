/*
 * Display labels for motion setting tags, with NOT_APPLICATION shown as NA; toString returns the
 * label stored in tags.
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum SensitivityLevel implements DisplayLabel {
    NOT_APPLICATION("NA"),
    ON("On"),
    OFF("Off"),
    LOW("Low"),
    NORMAL("Normal"),
    HIGH("High");

    private String name;

    SensitivityLevel(String _name) {
        name = _name;
    }

    public String toString() {
        return name;
    }
}
