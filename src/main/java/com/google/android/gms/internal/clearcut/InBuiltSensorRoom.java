package com.google.android.gms.internal.clearcut;

/**
 * The room of a thermostat's built-in sensor (the app's own class): its room id, 0 when the
 * device reports none, and the room's name.
 */
public final class InBuiltSensorRoom {
    public final int roomId;
    public final String roomName;

    public InBuiltSensorRoom(int roomId, String roomName) {
        this.roomId = roomId;
        this.roomName = roomName;
    }
}
