/*
 * Immutable start, end and step integers, plus the inherited timestamp, which the constructor
 * widens from an int.
 */
package settings2;

public final class TimedIntRange extends TimestampedBase {
    public final int endValue;
    public final int startValue;
    public final int stepValue;

    public TimedIntRange(int timestamp, int startValue, int endValue, int stepValue) {
        this.timestamp = timestamp;
        this.startValue = startValue;
        this.endValue = endValue;
        this.stepValue = stepValue;
    }
}
