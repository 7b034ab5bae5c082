/*
 * Tag keys for the search event, including the count of stations found; toString gives the stored
 * label.
 */
package app.setup4;

import app.analytics6.TagKey;

public enum SearchingKey implements TagKey {
    END_STATE("end state"),
    DURATION("duration"),
    NUM_OF_BS_FOUND("number base stations found");
    
    private String name;

    private SearchingKey(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
