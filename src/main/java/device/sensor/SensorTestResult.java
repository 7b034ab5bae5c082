package device.sensor;

/**
 * One entry of a sensor's test history (SensorManager fills SensorDevice.subItems with them): the
 * signal level, the test date, whether the test was acknowledged (verified) and whether it
 * failed (the low battery report of that test).
 */
public final class SensorTestResult {
    public final int signalLevel;
    public final String testDate;
    public final boolean acknowledged;
    public final boolean pollingFailed;

    public SensorTestResult(int signalLevel, String testDate, boolean acknowledged, boolean pollingFailed) {
        this.signalLevel = signalLevel;
        this.testDate = testDate;
        this.acknowledged = acknowledged;
        this.pollingFailed = pollingFailed;
    }
}
