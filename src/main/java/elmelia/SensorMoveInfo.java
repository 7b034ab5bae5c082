package elmelia;

/**
 * The room a sensor is being moved into while the move flow runs: its name, its position in the
 * room list and its room id.
 */
public final class SensorMoveInfo {
    public String roomName;
    public int roomIndex;
    public int roomId;
}
