/*
 * Lists three device selection stages: DEVICE_CHOOSE, SUPPORT_LIST and UPGRAGE_CONFIRMATION.
 */
package app.diy.sensor;

public enum DeviceSelectionStep {
    DEVICE_CHOOSE,
    SUPPORT_LIST,
    UPGRAGE_CONFIRMATION,
}
