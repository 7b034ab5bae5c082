package app.diy.settings;

/**
 * The screen of the DIY thermostat settings step (ThermostatSettingsFragment), as SettingsFlow
 * drives it; the flow casts it to that screen to show results.
 */
public interface SettingsListener {
}
