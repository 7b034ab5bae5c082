package callback;

/**
 * The screen that a sensor test step reports to (SensorTestFragment, held by SensorWalkTestStep as its
 * view); the step casts it to the screen to drive it.
 */
public interface FragmentCallback {
}
