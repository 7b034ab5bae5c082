/*
 * Display values for camera analytics tags; toString returns each constant's label, so
 * SOUND_AND_MOTION prints as "Sound & Motion".
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum AnalyticsValue implements DisplayLabel {
    NA("NA"),
    SOUND_ONLY("Sound Only"),
    MOTION_ONLY("Motion Only"),
    SOUND_AND_MOTION("Sound & Motion"),
    NOT_ENABLED("Not Enabled"),
    ON("On"),
    OFF("Off"),
    YES("Yes"),
    NO("No");

    private String name;

    AnalyticsValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
