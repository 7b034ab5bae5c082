/*
 * Tag keys for schedule actions, each returning its key text from toString. Several texts match
 * CreateScheduleKey's, such as "schedule action", "copy schedule response" and "location access
 * response", so both enums yield identical tag names for these fields.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum ScheduleActionKey implements TagKey {
  SCHEDULE_ACTION("schedule action"),
  TIME_OF_ACTION("time of action"),
  SCHEDULE_TYPE("schedule type"),
  ROUTINE_SELECTION("routine selection"),
  COPY_SCHEDULE_RESPONSE("copy schedule response"),
  DURATION("duration"),
  LYRIC_DEVICE_TYPE("lyric device type"),
  TEMPERATURE_SCALE("temperature scale"),
  GEOFENCE_LEARN_MORE_VIEWED("geofence learn more viewed"),
  GEOFENCE_LEARN_MORE_VIDEO_VIEWED("geofence learn more video viewed"),
  LOCATION_SERVICE_RESPONSE("location service response"),
  LOCATION_ACCESS_RESPONSE("location access response");

  private String name;

  private ScheduleActionKey(final String k) {
    this.name = k;
  }

  @Override
  public String toString() {
    return this.name;
  }
}
