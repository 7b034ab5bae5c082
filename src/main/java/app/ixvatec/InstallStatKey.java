package app.ixvatec;

import app.analytics6.TagKey;

/**
 * Tag keys for the install stage. The quoted labels, not the constant names, come from toString().
 */
public enum InstallStatKey implements TagKey {
    // Indicates whether the thermostat is mounted onto the wall
    THERMOSTAT_ON_WALL("thermostat on wall"),
    // Indicates whether a temperature is displayed on the screen
    DISPLAYING_TEMPERATURE("displaying a temperature"),
    DURATION("duration");

    private String name;

    InstallStatKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
