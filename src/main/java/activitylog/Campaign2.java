package activitylog;

/**
 * The screen of a base station's signal strength test, as SignalStrengthTestHandler reports to
 * it: the test in the given mode passed, failed, or could not be run.
 */
public interface Campaign2 {
    void onSignalTestSucceeded(int testMode);

    void onSignalTestFailed(int testMode);

    void onSignalTestError(int testMode);
}
