/*
 * Event reported as WHOLE_HOME_ECOSYSTEM_ENABLED_EVENT with an empty initTags, so it carries no
 * default tags. No getInstance is declared, so the public instance field is assigned directly.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class WholeHomeEcosystemEnabledEvent extends TaggedEvent
{
  public static volatile WholeHomeEcosystemEnabledEvent instance;

  @Override
  public final EventLabel getEvent()
  {
    return ThermostatEvent.WHOLE_HOME_ECOSYSTEM_ENABLED_EVENT;
  }

  @Override
  public final void initTags()
  {
  }

}
