package app.analytics5;

import app.analytics6.TagKey;

/**
 * Enum represents key values for attributes of {@link ViewedIasEvent}.
 * Used to provide Enum values for {@link TagKey}
 */

public enum SensorCountKey implements TagKey {
    /**
     * The constant name differs from the key it writes, numberOfSensors.
     */
    SENSOR_COUNT("numberOfSensors");

    private final String attrKey;

    SensorCountKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
