package settings2;

/**
 * A request to move a sensor (accessory) of a thermostat group from one room to another: the
 * group, the room it is in (endValue), the sensor (startValue) and the room it goes to (stepValue).
 */
public final class IntRange extends TimestampedBase {
    public final int groupId;
    public final int endValue;
    public final int startValue;
    public final int stepValue;

    public IntRange(int groupId, int endValue, int startValue, int stepValue) {
        this.groupId = groupId;
        this.endValue = endValue;
        this.startValue = startValue;
        this.stepValue = stepValue;
        this.timestamp = System.currentTimeMillis();
    }
}
