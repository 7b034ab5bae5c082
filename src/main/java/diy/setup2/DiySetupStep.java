/*
 * Setup steps and end choices used as end state tag values; toString returns the display text, so
 * SETUP_MOTON_SENSOR prints Setup - Motion Sensor.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum DiySetupStep implements DisplayLabel {
      SETUP_ACCESS_SENSOR("Setup - Access Sensor")
    , SETUP_MOTON_SENSOR("Setup - Motion Sensor")
    , SETUP_ISMV("Setup - Indoor Motion Viewer")
    , SETUP_OSMV("Setup - Outdoor Motion Viewer")
    , SETUP_KEY_FOB("Setup - Keyfob")
    , SKIP("Skip")
    , BACK("Back")
    , ADD_MORE("Add More")
    , DONE("Done");

    private String name;

    private DiySetupStep(final String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return this.name;
    }



}
