/*
 * Supplies the label for the integrated heating system opt-out event, with its user action tag
 * preset to the NA option.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class OptOutTracker extends TaggedEvent {

  public static volatile OptOutTracker instance;

  /** @see TaggedEvent */
  @Override
  public final void initTags() {
    tags.put(UserActionKey.USER_ACTION, StatusOption.NA.toString());
  }

  /** @see TaggedEvent */
  @Override
  public final EventLabel getEvent() {
    return ThermostatEvent.INTEGRATED_HEATING_SYSTEM_OPT_OUT;
  }
}
