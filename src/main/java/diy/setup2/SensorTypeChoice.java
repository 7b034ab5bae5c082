/*
 * Lists end-state and sensor-type values. SensorLocateState stores their toString text, with
 * "Next" as the default end state and "Not Applicable" as the default sensor type.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum SensorTypeChoice implements DisplayLabel {

    NEXT("Next"),
    BACK("Back"),
    CANCEL("Cancel"),
    DOOR("Door"),
    WINDOW("Window"),
    MOTION("Motion"),
    NOT_APPLICABLE("Not Applicable");

    private String name;

    private SensorTypeChoice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
