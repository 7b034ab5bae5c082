package app.diy.sensor2;

/**
 * The add sensor screen of the enrollment flow; the flow casts it to the screen to drive it.
 */
public interface SensorEnrollmentCallbacks {
}
