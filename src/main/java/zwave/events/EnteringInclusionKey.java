/*
 * Tag keys for EnteringInclusionReport, whose toString gives the end state, start point and
 * duration labels.
 */
package zwave.events;

import app.analytics6.TagKey;

public enum EnteringInclusionKey implements TagKey {
    EndState("end state"),
    StartPoint("start point"),
    Duration("duration");

    private String name;

    EnteringInclusionKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
