package app.schedule;

/**
 * One row of a device picker: a single device, or a group of devices under one name (grouped, with
 * the devices as content), or the "select all" row. description is the status line under the name.
 */
public class DeviceGroup {
    public String name;
    public String description;
    public boolean selected;
    public boolean grouped;
    public boolean selectAll;
    /** The device of a single row, or the list of devices of a group. */
    public Object content;

    public DeviceGroup(String name, String description, boolean selected, boolean grouped, boolean selectAll,
            Object content) {
        this.name = name;
        this.description = description;
        this.selected = selected;
        this.grouped = grouped;
        this.selectAll = selectAll;
        this.content = content;
    }
}
