/*
 * Two kinds of row that DeviceListItem.type can take.
 */
package app.devices.list;

public enum DeviceListItemType {
    NEW_DEVICE,
    SEPERATOR
}
