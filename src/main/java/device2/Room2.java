package device2;

import java.util.List;

/**
 * A room of a location: its id, name and kind, and the ids of the sensors placed in it.
 */
public class Room2 {

    public final int id;
    public final String name;
    public final RoomType roomType;
    public final List<Integer> accessories;

    public Room2(int id, String name, RoomType roomType, List<Integer> accessories) {
        this.id = id;
        this.name = name;
        this.roomType = roomType;
        this.accessories = accessories;
    }
}
