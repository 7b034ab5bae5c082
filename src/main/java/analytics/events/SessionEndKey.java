/*
 * Tag keys for PlatformEndSessionEvent, which writes a default under all six; toString returns the
 * lowercase label, such as "session length", as the key text.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum  SessionEndKey implements TagKey {

    SessionLength("session length"),
    LocationStatus("location status"),
    NumberOfLocations("number of locations"),
    NumberOfDevices("number of devices"),
    NumberOfUsers("number of users"),
    DeviceTypes("device types");

    private String name;

    SessionEndKey(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
