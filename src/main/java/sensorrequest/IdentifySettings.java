package sensorrequest;

/**
 * Names the room sensor that a thermostat asks to identify itself (blink): the group (primary
 * schedule) and room it belongs to and the sensor's accessory id, the three parts of the identify
 * path.
 */
public final class IdentifySettings {
    public final int groupId;
    public final int roomId;
    public final int accessoryId;

    public IdentifySettings(int groupId, int roomId, int accessoryId) {
        this.groupId = groupId;
        this.roomId = roomId;
        this.accessoryId = accessoryId;
    }
}
