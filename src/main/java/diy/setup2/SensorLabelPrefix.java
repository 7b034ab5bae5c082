/*
 * Label prefixes ending in a dash and a space, so appending a count gives text such as Keyfob - 0.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum SensorLabelPrefix implements DisplayLabel {
      DOOR_SENSOR("Door Sensor - ")
    , WINDOW_SENSOR("Window Sensor - ")
    , MOTION_SENSOR("Motion Sensor - ")
    , KEY_FOB("Keyfob - ");

    private String name;

    private SensorLabelPrefix(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
