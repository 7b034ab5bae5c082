/*
 * Ten zone states; four combine a base state with low battery.
 */
package app.devicestate2;

public enum ZoneStatus {
    Offline,
    Tampered,
    Open,
    Off,
    Offline_lowbattery,
    Tampered_lowbattery,
    Open_lowbattery,
    LowBattery,
    Trouble,
    Trouble_LowBattery;
}
