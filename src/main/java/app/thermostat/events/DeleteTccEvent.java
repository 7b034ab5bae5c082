/*
 * Lazily created singleton event reported as DELETE_TCC_EVENT. initTags puts a duration of "0" and
 * an end state of "Not Applicable", and completeEvent replaces both and sends the event through
 * the inherited tagEvent.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class DeleteTccEvent extends TaggedEvent
{
  public static volatile DeleteTccEvent instance;

  /**
   * Synchronized, so concurrent first calls build only one instance; if the public field is set to
   * null, the next call creates a fresh event.
   */
  public static synchronized DeleteTccEvent getInstance()
  {
    if (instance == null)
    {
      instance = new DeleteTccEvent();
    }
    return instance;
  }

  @Override
  public final EventLabel getEvent()
  {
    return ThermostatEvent.DELETE_TCC_EVENT;
  }

  @Override
  public final void initTags()
  {
    tags.put(DeleteTccEventField.DURATION, String.valueOf(0));
    tags.put(DeleteTccEventField.END_STATE, EventResultValue.NA.toString());
  }

  public final void completeEvent(final String endState)
  {
    // Elapsed milliseconds since the inherited timestamp, integer-divided by 1000, so 4,999 ms
    // reports 4 seconds.
    final int duration = (int)(System.currentTimeMillis() - timestamp) / 1000;
    tags.put(DeleteTccEventField.DURATION,String.valueOf(duration));
    tags.put(DeleteTccEventField.END_STATE,endState);
    tagEvent();
  }

}
