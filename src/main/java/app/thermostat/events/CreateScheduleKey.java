/*
 * Tag keys for the schedule-creation event, each mapping to the key text returned by toString.
 * CreateScheduleEvent writes only some of them, such as the duration, start state, routine, sleep
 * period and location keys; the rest are not written by that event.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum CreateScheduleKey implements TagKey {
  DURATION("duration"),
  START_STATE("start state"),
  END_STATE("end state"),
  THERMOSTAT_TYPE("thermostat type"),
  THERMOSTAT_SOURCE("thermostat_source"),
  WEEKLY_ROUTINE_SELECTION("weekly routine selection"),
  SCHEDULE_TYPE("schedule type"),
  COPY_SCHEDULE_RESPONSE("copy schedule response"),
  TEMP_SCALE("temperature scale"),
  GEO_FENCE_LEARN_MORE("geofence learn more viewed"),
  GEO_FENCE_LEARN_MORE_VIDEO("geofence learn more video viewed"),
  SCHEDULE_ACTION("schedule action"),
  LOCATION_SERVICE_RESPONSE("location service response"),
  LOCATION_ACCESS_RESPONSE("location access response"),
  SLEEP_PERIOD_SCHEDULE("sleep period scheduled");

  private String name;

  private CreateScheduleKey(final String k) {
    this.name = k;
  }

  @Override
  public String toString() {
    return this.name;
  }
}
