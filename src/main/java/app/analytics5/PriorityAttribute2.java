/*
 * Enumerates property keys for priority analytics; toString returns the stored key, so NO_OF_ROOMS
 * becomes "numberOfRooms" rather than its constant name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum PriorityAttribute2 implements TagKey
{
    PRIORITY_TYPE("priorityType"),
    NO_OF_ROOMS("numberOfRooms"),
    SELECTED_ROOMS("selectedRooms");
    private final String attrKey;


    PriorityAttribute2(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }


}
