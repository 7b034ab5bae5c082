/*
 * Tag keys for the ISU configuration event. toString returns each constant's label text.
 */
package app.setup.analytics;

import app.analytics6.TagKey;

/**
 *  keys
 */
public enum IsuKey implements TagKey {
    EVENT_TIME_STAMP("TimeStamp"),
    ISU_STATUS("Isu Configuration"),
    DURATION("duration");

    private String name;

    IsuKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
