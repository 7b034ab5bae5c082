/*
 * Gives the hub-settings PUT made by putWldSettings its own request type and readable label.
 */
package app.thermostat2;

import app.error.HasReadableName;

public enum WldRequestType implements HasReadableName {
    PUT_WLD_SETTINGS("WLD Save Settings");

    private String name;

    private WldRequestType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
