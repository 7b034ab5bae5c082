/*
 * Tag keys for InclusionModeActiveReport, whose toString gives the end state and duration labels.
 */
package zwave.events;

import app.analytics6.TagKey;

public enum InclusionModeKey implements TagKey {
    EndState("end state"),
    Duration("duration");

    private String name;

    InclusionModeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
