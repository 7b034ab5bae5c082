package app.enrollment.steps;

/** The steps of the sensor enrollment flow. */
public enum EnrollmentStep {
  /**
   * Constant order sets ordinal() and values() order; reordering changes both.
   */
  ADD_OR_SKIP_ENROLLMENT,
  SEARCH_SENSOR,
  ROOM_SELECTION,
  EDIT_ROOM_NAME,
  USE_MULTI_SENSOR,
  FIND_CONNECTED_SENSOR,
  PLACE_SENSOR_TIPS,
  SENSOR_ADDED,
  ENROL_CANCELED,
  DEVICE_RECONNECT
}
