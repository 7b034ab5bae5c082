/*
 * Row of a device list that pairs a DeviceListItemType with a label and a value, all fixed at
 * construction.
 */
package app.devices.list;

public final class DeviceListItem {

    public final DeviceListItemType type;
    public final String label;
    public final String value;

    public DeviceListItem(final DeviceListItemType type, final String label, final String value) {
        this.type = type;
        this.label = label;
        this.value = value;
    }
}
