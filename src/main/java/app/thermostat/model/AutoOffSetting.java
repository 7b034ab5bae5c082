/*
 * Two-valued setting, Off or Auto, with no attached data.
 */
package app.thermostat.model;

public enum AutoOffSetting {
    Off,
    Auto
}
