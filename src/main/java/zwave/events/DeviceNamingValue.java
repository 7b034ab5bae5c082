package zwave.events;

import app.analytics6.DisplayLabel;

/**
 * End state and placeholder labels for the device naming event.
 */
public enum DeviceNamingValue implements DisplayLabel {
    Success("Success"),
    Failure("Failure"),
    NA("Not Applicable");

    private String name;

    DeviceNamingValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
