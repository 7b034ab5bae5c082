package app.runtime;

import java.util.HashMap;

/**
 * The sensor-name counters of the comfort-room loads: for each "room-sensor type" key, how many
 * sensors have been named so far, which numbers the next one. A room selection screen clears them
 * before it asks for the rooms, so the numbering starts again.
 */
public final class RoomCache {
    public static final HashMap rooms = new HashMap();

    private RoomCache() {
    }
}
