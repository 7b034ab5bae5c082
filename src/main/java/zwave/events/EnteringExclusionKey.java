/*
 * Tag keys for EnteringExclusionReport, whose toString gives the end state and duration labels.
 */
package zwave.events;

import app.analytics6.TagKey;

public enum EnteringExclusionKey implements TagKey {
    EndState("end state"),
    Duration("duration");

    private String name;

    EnteringExclusionKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
