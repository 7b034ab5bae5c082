/*
 * EndSessionEvent uses these six constants as the keys of its tags: initTags sets each one, and
 * markTimestamp overwrites SessionLength.
 */
package app.session;

import app.analytics6.TagKey;

/**
 * Attributes of the end-session event. toString gives the reported key.
 */
public enum EndSessionAttribute implements TagKey {
    SessionLength("session length"),
    NumberOfLocations("number of locations"),
    NumberOfDevices("number of devices"),
    NumberOfUsers("number of users"),
    DeviceTypes("device types"),
    LocationStatus("location status");

    private final String name;

    EndSessionAttribute(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
