/*
 * Gives the two signal test kinds, Wi-Fi and cellular, the readable labels that getReadableName
 * returns.
 */
package signalstrength;

import app.error.HasReadableName;

public enum SignalTestType implements HasReadableName {

    WIFI("Signal Test WIFI"),
    CELLULAR("Signal Test Cellular");

    private String name;

    SignalTestType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
