/*
 * Enumerates the thermostat priority fetch and save requests, each carrying a readable label
 * returned through getReadableName.
 */
package app.thermostat2;

import app.error.HasReadableName;

public enum PriorityCommand implements HasReadableName {

    GET_PRIORITY("Thermostat Fetch Priority"),
    PUT_PRIORITY("Thermostat Save Priority");

    private String readableName;

    PriorityCommand(String readableName) {
        this.readableName = readableName;
    }

    @Override
    public String getReadableName() {
        return readableName;
    }
}
