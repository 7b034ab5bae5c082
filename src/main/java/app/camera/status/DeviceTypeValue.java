/*
 * Device type values for analytics tags; toString returns each constant's label, so NA prints as
 * "NA".
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum DeviceTypeValue implements DisplayLabel {
    NA("NA"),
    DEVICE_TYPE_C2("Lyric C2 Wi-Fi Security Camera"),
    DEVICE_TYPE_C1("Lyric C1 Wi-Fi Security Camera"),
    NOT_ENABLED("Not Enabled");

    private String name;

    DeviceTypeValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
