/*
 * Lazily created singleton for the MOVE_THERMOSTAT event, built on RoomMoveField tags. initTags
 * puts placeholders: "0" for timestamp and duration, "false" for multiple sensors,
 * ResultStatus.NOT_PERFORMED for the add and move statuses, and NOT_APPLICABLE for the rest.
 * Callers set the end state with setEndState and then call loadThermostat, which finishes and
 * fires the event. Calling them the other way round sends the event without the end state.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import devicecache.DeviceRegistry;
import app.features.FeatureFlags;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;

public final class ThermostatMoveEvent extends TaggedEvent
{
  public static volatile ThermostatMoveEvent instance;
  /**
   * Synchronized, so concurrent first calls share one instance.
   */
  public static synchronized ThermostatMoveEvent getInstance()
  {
    if (instance == null)
    {
      instance = new ThermostatMoveEvent();
    }
    return instance;
  }

  public ThermostatDevice thermostat;

  @Override
  public  final EventLabel getEvent()
  {
    return ThermostatEvent.MOVE_THERMOSTAT;
  }

  @Override
  public final void initTags()
  {
    tags.put(RoomMoveField.THERMOSTAT_TYPE, ResultStatus.NOT_APPLICABLE.toString());
    // The timestamp stays "0" because no method here writes EVENT_TIME_STAMP.
    tags.put(RoomMoveField.EVENT_TIME_STAMP, String.valueOf(0));
    tags.put(RoomMoveField.DURATION, String.valueOf(0));
    tags.put(RoomMoveField.OLD_ROOM_NAME, ResultStatus.NOT_APPLICABLE.toString());
    tags.put(RoomMoveField.ENDSTATE, ResultStatus.NOT_APPLICABLE.toString());
    tags.put(RoomMoveField.NEW_ROOM_NAME, ResultStatus.NOT_APPLICABLE.toString());
    tags.put(RoomMoveField.MULTIPLE_SENSORS_IN_NEW_ROOM, String.valueOf(false));
    tags.put(RoomMoveField.ADD_ROOM_STATUS, ResultStatus.NOT_PERFORMED.toString());
    tags.put(RoomMoveField.MOVE_ROOM_STATUS, ResultStatus.NOT_PERFORMED.toString());
  }

  /**
   * Only stores the tag and does not fire the event, so it must come before loadThermostat.
   */
  public final void setEndState(final String endState)
  {
    tags.put(RoomMoveField.ENDSTATE, endState);
  }
  public final void loadThermostat(final String thermostatId)
  {
    // The registry result is cast, so the id must name a ThermostatDevice. On an early return the
    // field keeps null or the incomplete device, and nothing is sent.
    thermostat = (ThermostatDevice)DeviceRegistry.instance.getByKey(thermostatId);
    // don't record event if information is not complete
    if ((thermostat == null) || (thermostat.statusHolder == null))
    {
      return;
    }
    // Seconds since the inherited timestamp, divided as a long before the int cast; for example,
    // 125,400 ms gives 125.
    final int duration = (int)((System.currentTimeMillis() - timestamp) / 1000L);
    tags.put(RoomMoveField.DURATION, String.valueOf(duration));
    tags.put(RoomMoveField.THERMOSTAT_TYPE,  FeatureFlags.getThermostatType(thermostat.deviceInfo));
    tagEvent();
  }
}
