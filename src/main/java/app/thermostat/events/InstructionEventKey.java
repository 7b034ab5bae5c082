/*
 * Tag keys for instruction events; toString gives the lowercase key strings duration and end
 * state.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum InstructionEventKey implements TagKey {

    DURATION("duration"),
    END_STATE("end state");

    private String name;

    InstructionEventKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
