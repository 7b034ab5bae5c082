/*
 * Test sensor screen button labels; NEXT prints Test Sensor rather than Next, and DiyMountState
 * uses it as its default end state.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum DiyTestSensorButton implements DisplayLabel {
      NEXT("Test Sensor")
    , CANCEL("Cancel")
    , NOT_APPLICABLE("Not Applicable")
    , BACK("Back");

    private String name;

    private DiyTestSensorButton(final String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return this.name;
    }
}
