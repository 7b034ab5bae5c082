package app.diy.sensor2;

/**
 * The sensor cancelled screen that SensorEnrollPresenterAlt reports to; the presenter casts it to the screen.
 */
public interface SensorCancelledView {
}
