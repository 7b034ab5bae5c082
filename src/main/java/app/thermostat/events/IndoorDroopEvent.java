/*
 * Analytics event for indoor droop in an integrated heating system. initTags seeds its single
 * Value tag with the DefaultResponse NA label, Not Applicable.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

/**
 * This class handles tagging indoor droop event
 *
 */
final public class IndoorDroopEvent extends TaggedEvent {

  public static volatile IndoorDroopEvent instance = null;

  @Override
  public EventLabel getEvent() {
    return ThermostatEvent.INTEGRATED_HEATING_SYSTEM_INDOOR_DROOP;
  }

  @Override
  public void initTags() {
    tags.put(ValueKey.VALUE, DefaultResponse.NA.toString());
  }
}
