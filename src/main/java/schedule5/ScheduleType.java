/*
 * Lists schedule kinds; getScheduleType matches a name ignoring case and falls back to None for
 * null or unknown names.
 */
package schedule5;

public enum ScheduleType {
  None,
  Timed,
  Geofence,
  Partner,
  YetToFetch;

  public static ScheduleType getScheduleType(String name) {
    for (ScheduleType type : values()) {
      if (type.name().equalsIgnoreCase(name)) {
        return type;
      }
    }

    return None;
  }
}
