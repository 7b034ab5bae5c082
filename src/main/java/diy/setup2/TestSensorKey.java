package diy.setup2;

import app.analytics6.TagKey;

/**
 * Used by SensorMountState; toString returns the tag string, e.g. "end state".
 */
public enum TestSensorKey implements TagKey {

    /** The choice a user makes on this screen, as they move out of it. */
    END_STATE("end state"),
    /** How long the user lingers around this screen before next step. */
    DURATION("duration");

    private String name;

    private TestSensorKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
