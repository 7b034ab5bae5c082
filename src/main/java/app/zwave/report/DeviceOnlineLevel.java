/*
 * Display labels for a device's connectivity: two plain states, Online and Offline, then four
 * quarter bands of 0-100 %, each returned by toString.
 */
package app.zwave.report;

import app.analytics6.DisplayLabel;

public enum DeviceOnlineLevel implements DisplayLabel {
    ONLINE("Online"),
    OFFLINE("Offline"),
    LEVEL_1("0-25 %"),
    LEVEL_2("26-50 %"),
    LEVEL_3("51-75 %"),
    LEVEL_4("76-100 %");

    private final String value;

    DeviceOnlineLevel(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
