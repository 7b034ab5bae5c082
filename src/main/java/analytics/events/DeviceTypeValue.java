/*
 * Device type values reported in analytics tags; toString returns the display label, and NA ("Not
 * Applicable") is the initial value of DiySetupCompleteEvent's device type tag.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

/**
 * This class represents the device type
 */
public enum DeviceTypeValue implements DisplayLabel {
    NA("Not Applicable"),
    DEVICE_TYPE_C2("Lyric C2 Wi-Fi Security Camera"),
    DEVICE_TYPE_C1("Lyric C1 Wi-Fi Security Camera");

    private final String name;

    DeviceTypeValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
