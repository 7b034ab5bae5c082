/*
 * Names the steps of sensor setup; toString gives the label stored, for example "Searched for
 * Accessories" for SEARCHED_ACCESSORIES.
 */
package analytics2;

import app.analytics6.DisplayLabel;

@SuppressWarnings("ALL")
public enum SensorSetupStep implements DisplayLabel {
    WHAT_TO_EXPECT("What To Expect"),
    NOT_PULSING_BLUE("Not Pulsing Blue"),
    SEARCHED_ACCESSORIES("Searched for Accessories"),
    ACCESSORIES_OVERVIEW("Sensor Overview"),
    TESTED_SENSOR("Test Sensor"),
    PLACED_SENSOR("Place Sensor"),
    LOCATE_SENSOR("Locate Sensor");

    private final String value;

    SensorSetupStep(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

}
