/*
 * Tag keys for the naming event, including one for the chosen name; toString gives the stored
 * label.
 */
package app.setup4;

import app.analytics6.TagKey;

public enum NameBaseStationKey implements TagKey {
    END_STATE("end state"),
    NAME("base station name"),
    DURATION("duration");
    
    private String name;

    private NameBaseStationKey(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
