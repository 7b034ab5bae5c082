/*
 * Two end-state values for the mount step: SensorMountState starts at "Back" and switches to "Test
 * Sensor" in finishTestSensor.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum TestSensorChoice implements DisplayLabel {

    TEST_SENSOR("Test Sensor"),
    BACK("Back");

    private String name;

    private TestSensorChoice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
