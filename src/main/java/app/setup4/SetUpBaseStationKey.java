/*
 * Tag keys for the base station set-up event; toString gives the label each value is stored under.
 */
package app.setup4;

import app.analytics6.TagKey;

public enum SetUpBaseStationKey implements TagKey {
    END_STATE("end state"),
    DURATION("duration");
    
    private String name;

    private SetUpBaseStationKey(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
