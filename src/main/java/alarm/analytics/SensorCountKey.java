/*
 * Tag keys for per-state sensor counts on the sensor status list event. SensorStatusListTracker
 * starts every one of them at 0.
 */
package alarm.analytics;

import app.analytics6.TagKey;

public enum SensorCountKey implements TagKey
{
    SENSOR_COUNT("sensor count"),
    NORMAL_CLOSED_COUNT("normal/closed count"),
    OFFLINE_COUNT("offline count"),
    COVER_TAMPER_COUNT("cover tamper count"),
    OPEN_COUNT("open count"),
    LOW_BATTERY_COUNT("low battery count"),
    OFF_COUNT("off count")
    ;

    private String name;

    SensorCountKey(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
