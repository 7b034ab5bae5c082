/*
 * Lazily created singleton for THERMOSTAT_MODE_CHANGED analytics. initTags puts "Not Applicable"
 * under eight ThermostatModeChangedField keys and leaves THERMOSTAT_SOURCE unset. The two helpers
 * turn model values into tag strings: modeToString collapses a ThermostatMode into one of five
 * ThermostatModeValue labels, and temperatureToString renders a whole-number Fahrenheit reading.
 * The helpers only return strings and never write tags or call tagEvent.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import app.thermostat.model.ThermostatMode;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;

public final class ThermostatModeChangedEvent extends TaggedEvent
{
  public static volatile ThermostatModeChangedEvent instance;

  /**
   * Synchronized lazy creation; setting the public field to null makes the next call build a new
   * event.
   */
  public static synchronized ThermostatModeChangedEvent GetInstance()
  {
    if (instance == null)
    {
      instance = new ThermostatModeChangedEvent();
    }
    return instance;
  }

  @Override
  public final EventLabel getEvent()
  {
    return ThermostatEvent.THERMOSTAT_MODE_CHANGED;
  }

  @Override
  public final void initTags()
  {
    // ThermostatModeValue.NA serves as the placeholder even for numeric keys such as setpoint and
    // humidity, so unfilled values read "Not Applicable".
    tags.put(ThermostatModeChangedField.THERMOSTAT_TYPE, ThermostatModeValue.NA.toString());
    tags.put(ThermostatModeChangedField.NEW_MODE, ThermostatModeValue.NA.toString());
    tags.put(ThermostatModeChangedField.OLD_MODE, ThermostatModeValue.NA.toString());
    tags.put(ThermostatModeChangedField.CURRENT_SETPOINT, ThermostatModeValue.NA.toString());
    tags.put(ThermostatModeChangedField.INDOOR_TEMPERATURE, ThermostatModeValue.NA.toString());
    tags.put(ThermostatModeChangedField.INDOOR_HUMIDITY_READING, ThermostatModeValue.NA.toString());
    tags.put(ThermostatModeChangedField.SCHEDULE_TYPE, ThermostatModeValue.NA.toString());
    tags.put(ThermostatModeChangedField.D6_ISU, ThermostatModeValue.NA.toString());
  }

  public ThermostatDevice thermostat;

  /**
   * A null mode gives "Not Applicable". Cool and Cool_Trans give "Cool", Heat and Heat_Trans give
   * "Heat", Off gives "Off", and any other ThermostatMode falls to default and reports "Auto". For
   * example, Heat_Trans yields "Heat".
   */
  public final String modeToString(final ThermostatMode mode)
  {
    if (mode == null)
    {
      return ThermostatModeValue.NA.toString();
    }

    switch (mode)
    {
      default:
        return ThermostatModeValue.AUTO.toString();
      case Cool:
      case Cool_Trans:
        return ThermostatModeValue.COOL.toString();
      case Heat:
      case Heat_Trans:
        return ThermostatModeValue.HEAT.toString();
      case Off:
        return ThermostatModeValue.OFF.toString();
    }
  }
  /**
   * Callers must pass a non-null temperature. Fahrenheit degrees are used as they are, and any
   * other unit goes through toFahrenheit first. "%.0f" rounds half up to a whole number, so 71.6
   * gives "72" and 72.5 gives "73".
   */
  public final String temperatureToString(final Temperature temperature)
  {
    if (temperature.unit == TemperatureUnit.Fahrenheit)
    {
      return String.format("%.0f", temperature.degrees);
    }
    else
    {
      return String.format("%.0f", temperature.toFahrenheit().degrees);
    }
  }
}
