package app.session;

import app.analytics6.DisplayLabel;

/**
 * Values of the end-session event: the device types counted and the location status. toString
 * gives the reported text.
 */
public enum EndSessionValue implements DisplayLabel {
    Jasper("Jasper"),
    Honeybadger("Honeybadger"),
    WLD("Water Leak Detector"),
    LyricC1("Camera C1"),
    LyricC2("Camera C2"),
    Das("DAS"),
    DasCamera("DAS Camera"),
    TMUSDas("TMUS DAS"),
    ZWave("Z-Wave"),
    LocatonStatus_Away("Away"),
    LocatonStatus_GeofencingOff("Geofencing Off"),
    NA("Not Applicable");

    private final String name;

    EndSessionValue(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
