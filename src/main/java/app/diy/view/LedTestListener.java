package app.diy.view;

/**
 * The screen that runs a sensor's LED test. LedTestFlow holds it while the test runs and reaches
 * its steps through the screen itself (SensorPlacementFragment4), so the type declares nothing.
 */
public interface LedTestListener {
}
