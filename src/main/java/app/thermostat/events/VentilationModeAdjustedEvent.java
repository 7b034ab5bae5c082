/*
 * Lazily created singleton for THERMOSTAT_VENTILATION_MODE_ADJUSTED analytics, filled in two
 * steps. setThermostat records the device type and source, plus the ventilation mode the device
 * currently holds as the old mode. updateBoost then records the boost time and new mode and fires
 * the event. updateBoost must come second because it is the only method here that calls tagEvent.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.thermostat.model.SwitchMode;
import app.features.FeatureFlags;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;

public final class VentilationModeAdjustedEvent extends TaggedEvent
{
  public static volatile VentilationModeAdjustedEvent instance;
  /**
   * Synchronized lazy creation; setting the public field to null gives a fresh event on the next
   * call.
   */
  public static synchronized VentilationModeAdjustedEvent getInstance()
  {
    if (instance == null)
    {
      instance = new VentilationModeAdjustedEvent();
    }
    return instance;
  }

  @Override
  public final EventLabel getEvent()
  {
    return ThermostatEvent.THERMOSTAT_VENTILATION_MODE_ADJUSTED;
  }

  @Override
  public final void initTags()
  {
    tags.put(VentilationModeAdjustedField.THERMOSTAT_TYPE,VentilationModeValue.NA.toString());
    tags.put(VentilationModeAdjustedField.NEW_MODE,VentilationModeValue.NA.toString());
    tags.put(VentilationModeAdjustedField.OLD_MODE,VentilationModeValue.NA.toString());
    tags.put(VentilationModeAdjustedField.BOOST_TIME,VentilationModeValue.NA.toString());
  }

  public final void setThermostat(final ThermostatDevice thermostat)
  {
    this.thermostat = thermostat;
    // A null device is still stored, but the type, source and old-mode tags keep whatever they
    // already hold. THERMOSTAT_SOURCE has no default in initTags.
    if (thermostat == null)
    {
      return;
    }
    tags.put(VentilationModeAdjustedField.THERMOSTAT_TYPE,FeatureFlags.getThermostatType( thermostat.deviceInfo));
    tags.put(VentilationModeAdjustedField.THERMOSTAT_SOURCE,FeatureFlags.getThermostatSource(this.thermostat.deviceInfo));
    // The status model value is cast to SwitchMode, so the thermostat needs a status holder and
    // model, and the value must be a SwitchMode or null.
    final SwitchMode oldVenMode = (SwitchMode) this.thermostat.statusHolder.model.manufacturerMask;
    tags.put(VentilationModeAdjustedField.OLD_MODE,modeToString(oldVenMode));
  }

  public final void updateBoost(int minutes, SwitchMode event_ventilation_mode)
  {
    // Only a positive count is recorded, so 30 gives "30", while zero or a negative number gives
    // "Not Applicable".
    if (minutes > 0)
    {
      tags.put(VentilationModeAdjustedField.BOOST_TIME, String.valueOf(minutes));
    }
    else
    {
      tags.put(VentilationModeAdjustedField.BOOST_TIME, VentilationModeValue.NA.toString());
    }

    tags.put(VentilationModeAdjustedField.NEW_MODE, modeToString(event_ventilation_mode));
    // fire the event
    this.tagEvent();
  }

  /**
   * Static, so it can be used without an event instance. A null mode gives "Not Applicable", while
   * On, Auto and Off map to their own labels. Every other SwitchMode is reported as "Boost".
   */
  public static String modeToString(final SwitchMode mode)
  {
    if (mode == null)
    {
      return VentilationModeValue.NA.toString();
    }

    switch (mode)
    {
      case On:
        return VentilationModeValue.ON_MODE.toString();
      case Auto:
        return VentilationModeValue.AUTO_MODE.toString();
      case Off:
        return VentilationModeValue.OFF_MODE.toString();
      default:
        return VentilationModeValue.BOOST_MODE.toString();
    }
  }

  public ThermostatDevice thermostat;

}
