/*
 * Kinds of row in a device list, compared by identity in AddNewDeviceRowData.
 */
package devicelist;

public enum DeviceRowType {
    NEW_DEVICE,
    DETECTED_DEVICE,
    SEPERATOR
}
