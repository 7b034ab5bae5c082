/*
 * Tag keys for the preferences event, each printing its label. SOUND_PREFERENCE is the only key
 * that ThermostatPreferencesEvent.initTags does not default, and FAN_SPEED_PREFERENCE is declared
 * last.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum ThermostatPreferenceField implements TagKey
{
  THERMOSTAT_TYPE("thermostat type"),
  VENTILATION_PREFERENCE("ventilation preference"),
  FAN_MODE_PREFERENCE("fan mode preference"),
  AUTO_CHANGEOVER_STATUS("auto changeover status"),
  FINE_TUNE_STATUS("fine tune status"),
  ADAPTIVE_RECOVERY_STATUS("adaptive recovery status"),
  SLEEP_BRIGHTNESS_STATUS("sleep brightness status"),
  SOUND_PREFERENCE ("sound preference"),
  FAN_SPEED_PREFERENCE("fan speed preference");

  private ThermostatPreferenceField(final String s)
  {
    this.name = s;
  }

  @Override
  public String toString()
  {
    return name;
  }

  private String name;
}
