/*
 * Analytics event for a thermostat priority change. Its initTags seeds every tag with a
 * placeholder: the type and both priorities get the NA room-selection label, and both room counts
 * get 0.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class ThermostatPriorityChangedEvent extends TaggedEvent
{
  public static volatile ThermostatPriorityChangedEvent instance;

  @Override
  public EventLabel getEvent()
  {
    return ThermostatEvent.THERMOSTAT_PRIORITY_CHANGED;
  }

  @Override
  public void initTags()
  {
    tags.put(PriorityChangeKey.THERMOSTAT_TYPE, RoomSelectionValue.NA.toString());
    tags.put(PriorityChangeKey.NEW_PRIORITY,RoomSelectionValue.NA.toString());
    tags.put(PriorityChangeKey.OLD_PRIORITY,RoomSelectionValue.NA.toString());
    // Counts are stored as decimal strings, so 0 becomes "0".
    tags.put(PriorityChangeKey.NUMBER_OF_ROOMS_SELECTED,String.valueOf(0));
    tags.put(PriorityChangeKey.TOTAL_NUMBER_OF_ROOMS,String.valueOf(0));
  }
}
