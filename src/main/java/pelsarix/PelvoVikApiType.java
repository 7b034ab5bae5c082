/*
 * Identifies the two device requests PelvoVikDeviceApi makes; getReadableName returns the label
 * given to each constant's constructor.
 */
package pelsarix;

import app.error.HasReadableName;

public enum PelvoVikApiType implements HasReadableName {
    GET_SKY_BELL_DEVICE_LIST_BY_TOKEN("PelvoVik Fetch Device List By Token"),
    PUT_SKY_BELL_DEVICE("PelvoVik Save Device");

    private final String name;

    PelvoVikApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
