/*
 * Tag keys for the personalisation event. ROOM_SELECTED's label reads "Room Name".
 */
package app.setup.analytics;

import app.analytics6.TagKey;

/**
 *  keys
 */
public enum PersonalisationKey implements TagKey {
    EVENT_TIME_STAMP("TimeStamp"),
    ROOM_SELECTED("Room Name"),
    END_STATE("End State"),
    DURATION("duration");

    private String name;

    PersonalisationKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
