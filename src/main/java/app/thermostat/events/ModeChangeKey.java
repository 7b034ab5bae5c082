/*
 * Lists the tag keys for a mode change event; each constant's toString returns its tag text.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum ModeChangeKey implements TagKey {
    THERMOSTAT_TYPE("thermostat type"),
    /**
     * This tag text uses an underscore, while the other three keys use spaces.
     */
    THERMOSTAT_SOURCE("thermostat_source"),
    NEW_MODE("new mode"),
    OLD_MODE("old mode");

    ModeChangeKey(String tag) {
        this.tag = tag;
    }
    @Override
    public String toString() {
        return tag;
    }

    private String tag;
}
