/*
 * Event reported as THERMOSTAT_PREFERENCES, whose initTags defaults eight preference keys to "Not
 * Applicable". It exposes a thermostat and its SettingsHolder as public fields. It declares no
 * getInstance and no method that reads those fields or fires the event.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import temperaturemodel.SettingsHolder;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;

public final class ThermostatPreferencesEvent extends TaggedEvent
{
  public static volatile ThermostatPreferencesEvent instance;

  @Override
  public final EventLabel getEvent()
  {
    return ThermostatEvent.THERMOSTAT_PREFERENCES;
  }

  @Override
  public final void initTags()
  {
    // Each defaulted preference reads "Not Applicable" until a caller overwrites it;
    // SOUND_PREFERENCE gets no entry here.
    tags.put(ThermostatPreferenceField.THERMOSTAT_TYPE, ThermostatPreferenceValue.NA.toString());
    tags.put(ThermostatPreferenceField.VENTILATION_PREFERENCE, ThermostatPreferenceValue.NA.toString());
    tags.put(ThermostatPreferenceField.FAN_MODE_PREFERENCE, ThermostatPreferenceValue.NA.toString());
    tags.put(ThermostatPreferenceField.FAN_SPEED_PREFERENCE, ThermostatPreferenceValue.NA.toString());
    tags.put(ThermostatPreferenceField.AUTO_CHANGEOVER_STATUS, ThermostatPreferenceValue.NA.toString());
    tags.put(ThermostatPreferenceField.FINE_TUNE_STATUS, ThermostatPreferenceValue.NA.toString());
    tags.put(ThermostatPreferenceField.ADAPTIVE_RECOVERY_STATUS, ThermostatPreferenceValue.NA.toString());
    tags.put(ThermostatPreferenceField.SLEEP_BRIGHTNESS_STATUS, ThermostatPreferenceValue.NA.toString());
  }

  /**
   * Public and never assigned in this class; it stays null until a caller sets it.
   */
  public ThermostatDevice thermostat;
  public SettingsHolder preferences;
}
