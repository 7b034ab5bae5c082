package elmelia;

/**
 * The room the user picked for a sensor: its name, id and how many accessories it already has.
 */
public final class SelectedRoom {
    public final String name;
    public final int id;
    public final int accessoryCount;

    public SelectedRoom(String name, int id, int accessoryCount) {
        this.name = name;
        this.id = id;
        this.accessoryCount = accessoryCount;
    }
}
