/*
 * Lists the device and setup analytics events as an EventLabel enum. Each constant carries its
 * reported name, which can differ in wording from the identifier: CONNECTED_TO_STAT reports
 * "Connected to Thermostat".
 */
package deviceanalytics;

import app.analytics6.EventLabel;

/**
 * Analytics events of devices and their setup.
 * Format for Enum item is (eventKey("eventName")); toString is the reported event name.
 */
public enum DeviceEventType implements EventLabel {
    BYPASSED_COMPONENTS_SYSTEM_STATUS("Bypassed Components System Status"),
    CLICKED_ADDITIONAL_HELP_LINK("Clicked Additional Help Link"),
    CLICKED_EMAIL("Clicked Email"),
    CLICKED_HELP_LINK("Clicked Help Link"),
    CONNECTED_BY_BLE_MODE("Connected by BLE Mode"),
    CONNECTED_TO_STAT("Connected to Thermostat"),
    DELETED_DEVICE("Deleted Device"),
    DISCOVERED_DEVICES("Discovered Devices"),
    DISPLAYED_MFA("Displayed MFA"),
    FAILED_API("Failed API"),
    RECEIVED_DEVICE_STATUS("Received Device Status"),
    SCANNED_QR_CODE("Scanned QR Code"),
    SELECTED_TILE("Selected Tile"),
    TIME_TAKEN_TO_SHOW_DASHBOARD("Time Taken to Show Dashboard"),
    UPDATED_DEVICE_NAME("Updated Device Name"),
    VIEWED_COMPONENTS_SYSTEM_STATUS("Viewed Components System Status"),
    VIEWED_DASHBOARD("Viewed Dashboard"),
    VIEWED_DEVICE_CONFIG("Viewed Device Configuration"),
    VIEWED_PRO_INVITATION("Viewed Pro Invitation");

    /**
     * Fixed per constant by the constructor. name() still returns the identifier, so any code that
     * needs the reported string must call toString.
     */
    private final String name;

    DeviceEventType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
