/*
 * Lists end-state values whose toString text SensorNameState writes into its tags, with "Not
 * Applicable" as the default sensor name and type.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum SensorLocationChoice implements DisplayLabel {

    NEXT("Next"),
    BACK("Back"),
    DOOR("Door"),
    WINDOW("Window"),
    NOT_APPLICABLE("Not Applicable");
    

    public String name;

    private SensorLocationChoice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
