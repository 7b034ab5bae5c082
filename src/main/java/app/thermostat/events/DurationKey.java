/*
 * Supplies the single duration tag key; toString returns its text "duration".
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum DurationKey implements TagKey {

    DURATION("duration");
    DurationKey(String tag) {
        this.tag = tag;
    }
    @Override
    public String toString() {
        return tag;
    }

    private String tag;
}
