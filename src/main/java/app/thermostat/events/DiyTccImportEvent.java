/*
 * Lazily created singleton event reported as DIY_TCC_IMPORT_SUCCESSFUL. initTags defaults only
 * COUNT, to "0", and leaves the other DiyTccImportField keys for callers to put.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class DiyTccImportEvent extends TaggedEvent
{
  public static volatile DiyTccImportEvent instance;

  /**
   * Synchronized, so concurrent first calls share one instance.
   */
  public static synchronized DiyTccImportEvent getInstance()
  {
    if (instance == null)
    {
      instance = new DiyTccImportEvent();
    }
    return instance;
  }

  @Override
  public final EventLabel getEvent()
  {
    return ThermostatEvent.DIY_TCC_IMPORT_SUCCESSFUL;
  }

  @Override
  public final void initTags()
  {
    tags.put(DiyTccImportField.COUNT, String.valueOf(0));
  }

}
