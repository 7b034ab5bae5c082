/*
 * Single-constant label enum; its toString supplies the NA text that reports store as a tag's
 * default.
 */
package zwave.events;

import app.analytics6.DisplayLabel;

public enum DeviceDeleteValue implements DisplayLabel {
    NA("Not Applicable");

    private String name;

    DeviceDeleteValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
