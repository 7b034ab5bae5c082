/*
 * Supplies the label and preset tags for the fan mode change event through one lazily created
 * shared instance, and turns a FanMode into the option string logged for it. initTags presets the
 * thermostat type, new mode and old mode tags to the NA option until real values are put over
 * them.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.thermostat.model.FanMode;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;

public final class FanModeTracker extends TaggedEvent {

  public static volatile FanModeTracker instance = null;
  public ThermostatDevice thermostat;

  /**
   * synchronized so two threads making the first call at once still get one shared tracker.
   */
  public static synchronized FanModeTracker getInstance() {
    if (instance == null) {
      instance = new FanModeTracker();
    }
    return instance;
  }

  /** @see TaggedEvent */
  @Override
  public final void initTags() {
    tags.put(ModeChangeKey.THERMOSTAT_TYPE, FanModeOption.NA.toString());
    tags.put(ModeChangeKey.NEW_MODE, FanModeOption.NA.toString());
    tags.put(ModeChangeKey.OLD_MODE, FanModeOption.NA.toString());
  }

  /** @see TaggedEvent */
  @Override
  public final EventLabel getEvent() {
    return ThermostatEvent.THERMOSTAT_FAN_MODE_CHANGES;
  }

  public static String fanModeValue(FanMode fanMode) {
    String fanModeValue;
    // Any constant other than On, Auto and Circulate maps to NA, but a null fanMode makes the enum
    // switch throw NullPointerException, so callers must pass a value.
    switch (fanMode) {
     case On:
        fanModeValue = FanModeOption.ON_MODE.toString();
        break;
     case Auto:
        fanModeValue = FanModeOption.AUTO_MODE.toString();
        break;
     case Circulate:
        fanModeValue = FanModeOption.CIRCULATE_MODE.toString();
        break;
      default:
        fanModeValue = FanModeOption.NA.toString();
        break;
   }
    return fanModeValue;
  }
}
