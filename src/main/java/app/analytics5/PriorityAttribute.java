/*
 * Names the three JSON keys for the priority report; NO_OF_ROOMS maps to numberOfRooms, and
 * toString returns the key.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum PriorityAttribute implements TagKey {
    PRIORITY_TYPE("priorityType"), //1
    NO_OF_ROOMS("numberOfRooms"),  //2
    SELECTED_ROOMS("selectedRooms");  //3

    private final String attrKey;

    PriorityAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
