/*
 * Location status and device type labels plus NA; toString returns the label, and
 * PlatformEndSessionEvent uses NA ("Not Applicable") as the default for location status and device
 * types. The device labels here overlap those in EventValue but are separate constants.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum StatusValue implements DisplayLabel {

    LocatonStatus_Home("Home"),
    LocatonStatus_Away("Away"),
    LocatonStatus_GeofencingOff("Geofencing Off"),
    Honeybadger("Honeybadger"),
    Jasper("Jasper"),
    WLD("WLD"),
    LyricC1("Lyric C1"),
    LyricC2("Lyric C2"),
    Das("DAS"),
    DasCamera("DAS Camera"),
    TMUSDas("TMUS DAS"),
    TMUSDasCamera("TMUS DAS Camera"),
    ZWave("Z-Wave"),
    ZwaveSwitch("Z-wave Switch"),
    ZwaveDimmer("Z-wave Dimmer"),
    NA("Not Applicable");
    private String name;

    StatusValue(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
