/*
 * Action values for screen visit analytics tags; toString returns the display label, so BackButton
 * is reported as "Back Button". The two camera entries repeat the labels used in DeviceTypeValue.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

/**
 * This class represents the various actions in screen visits
 */
public enum ScreenActionValue implements DisplayLabel {
    BackButton("Back Button"),
    NA("Not Applicable"),
    BeginInstall("Begin Install"),
    CountrySelection("Country Selection"),
    Others("Others"),
    DEVICE_TYPE_C2("Lyric C2 Wi-Fi Security Camera"),
    DEVICE_TYPE_C1("Lyric C1 Wi-Fi Security Camera");

    private final String name;

    ScreenActionValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
