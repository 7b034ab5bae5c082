/*
 * Collects tags for one shared scheduling analytics event. getInstance creates the instance lazily
 * under the class lock. initTags sets every schedule tag to Not Applicable, and the setters
 * replace single tags. updateScheduleType and updateTemperatureScale read the thermostat field, so
 * a caller must assign it first. No method here sends the event; the tags only accumulate.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import schedule5.ScheduleType;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;

/**
 * This class handles tagging Schedule event for scheduling.
 *
 */
public final class ScheduleEvent extends TaggedEvent {

  public static volatile ScheduleEvent instance = null;

  /**
   * Must be assigned before updateScheduleType or updateTemperatureScale is called, because both
   * read its fields directly.
   */
  public ThermostatDevice thermostat;

  public static synchronized ScheduleEvent getInstance() {
    if (instance == null) {
      instance = new ScheduleEvent();
    }

    return instance;
  }

  @Override
  public EventLabel getEvent() {
    return ThermostatEvent.SCHEDULING;
  }

  @Override
  public void initTags() {
    tags.put(ScheduleActionKey.DURATION, String.valueOf(0));
    tags.put(ScheduleActionKey.LYRIC_DEVICE_TYPE, ScheduleResponse.NA.toString());
    tags.put(ScheduleActionKey.TIME_OF_ACTION, ScheduleResponse.NA.toString());
    tags.put(ScheduleActionKey.SCHEDULE_TYPE, ScheduleResponse.NA.toString());
    tags.put(ScheduleActionKey.ROUTINE_SELECTION, ScheduleResponse.NA.toString());
    tags.put(ScheduleActionKey.COPY_SCHEDULE_RESPONSE, ScheduleResponse.NA.toString());
    tags.put(ScheduleActionKey.TEMPERATURE_SCALE, ScheduleResponse.NA.toString());
    tags.put(ScheduleActionKey.GEOFENCE_LEARN_MORE_VIEWED, ScheduleResponse.NA.toString());
    tags.put(ScheduleActionKey.GEOFENCE_LEARN_MORE_VIDEO_VIEWED, ScheduleResponse.NA.toString());
    tags.put(ScheduleActionKey.SCHEDULE_ACTION, ScheduleResponse.NA.toString());
    tags.put(ScheduleActionKey.LOCATION_SERVICE_RESPONSE, ScheduleResponse.NA.toString());
    tags.put(ScheduleActionKey.LOCATION_ACCESS_RESPONSE, ScheduleResponse.NA.toString());
  }

  /**
   * true records Copy and false records Skip, so after any call this tag no longer holds Not
   * Applicable.
   */
  public void setCopyResponse(boolean copyScheduleAfterPairing) {
    if (copyScheduleAfterPairing) {
      tags.put(ScheduleActionKey.COPY_SCHEDULE_RESPONSE, ScheduleResponse.COPY.toString());
    } else {
      tags.put(ScheduleActionKey.COPY_SCHEDULE_RESPONSE, ScheduleResponse.SKIP.toString());
    }
  }
  /**
   * Stores the caller's string unchanged; no mapping to ScheduleResponse happens here.
   */
  public void setLocationAccessResponse(String response) {
    tags.put(ScheduleActionKey.LOCATION_ACCESS_RESPONSE, response);
  }

  /**
   * Geofence maps to Location Based and Timed maps to Time Based. Any other trigger state leaves
   * the tag as it was, which is Not Applicable after initTags.
   */
  public void updateScheduleType() {
    if (thermostat.triggerState.equals(ScheduleType.Geofence)) {
      tags.put(ScheduleActionKey.SCHEDULE_TYPE, ScheduleResponse.LOCATION_BASED.toString());
    } else if (thermostat.triggerState.equals(ScheduleType.Timed)) {
      tags.put(ScheduleActionKey.SCHEDULE_TYPE, ScheduleResponse.TIME_BASED.toString());
    }
  }

  /**
   * Celsius and Fahrenheit map to the matching labels; any other unit leaves the existing tag
   * value in place.
   */
  public void updateTemperatureScale() {
    if (thermostat.temperatureUnit.equals(TemperatureUnit.Celsius)) {
      tags.put(ScheduleActionKey.TEMPERATURE_SCALE, ScheduleResponse.CELSIUS.toString());
    } else if (thermostat.temperatureUnit.equals(TemperatureUnit.Fahrenheit)) {
      tags.put(ScheduleActionKey.TEMPERATURE_SCALE, ScheduleResponse.FAHRENHEIT.toString());
    }
  }
}
