package elmelia;

/**
 * One row of a room list: the room's name, id and how many sensors it holds.
 */
public final class RoomRowData {

    public final String name;
    public final int roomId;
    public final int sensorCount;

    public RoomRowData(String name, int roomId, int sensorCount) {
        this.name = name;
        this.roomId = roomId;
        this.sensorCount = sensorCount;
    }
}
