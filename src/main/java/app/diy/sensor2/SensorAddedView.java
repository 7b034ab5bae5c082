package app.diy.sensor2;

/**
 * The sensor added screen that SensorEnrollPresenter reports to; the presenter casts it to the screen.
 */
public interface SensorAddedView {
}
