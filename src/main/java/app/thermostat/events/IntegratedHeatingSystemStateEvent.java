/*
 * Event reported as INTEGRATED_HEATING_SYSTEM_STATE that carries one tag, VALUE, which initTags
 * sets to "Not Applicable". No getInstance is declared, so the public instance field has to be
 * assigned directly.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class IntegratedHeatingSystemStateEvent extends TaggedEvent
{
  public static volatile IntegratedHeatingSystemStateEvent instance;

  @Override
  public final EventLabel getEvent()
  {
    return ThermostatEvent.INTEGRATED_HEATING_SYSTEM_STATE;
  }

  @Override
  public final void initTags()
  {
    tags.put(IntegratedHeatingStateField.VALUE,OnOffValue.NA.toString());
  }

}
