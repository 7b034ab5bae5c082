/*
 * Holds the count tags for the sensor status list event, plus a set of public int counters. The
 * counters are plain fields kept apart from the string tag map. reset clears both: first through
 * the base reset, then by zeroing each counter.
 */
package alarm.analytics;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class SensorStatusListTracker extends TaggedEvent
{
    public static volatile SensorStatusListTracker instance;

    public int sensorCount;
    public int normalClosedCount;
    public int offlineCount;
    public int coverTamperCount;
    public int openCount;
    public int lowBatteryCount;

    @Override
    public final EventLabel getEvent()
    {
        return AnalyticsEvent.DAS_SECURITY_SENSOR_STATUS_LIST_VIEWED;
    }

    @Override
    public final void initTags()
    {
        tags.put(SensorCountKey.SENSOR_COUNT, String.valueOf(0));
        tags.put(SensorCountKey.NORMAL_CLOSED_COUNT, String.valueOf(0));
        tags.put(SensorCountKey.OFFLINE_COUNT, String.valueOf(0));
        tags.put(SensorCountKey.COVER_TAMPER_COUNT, String.valueOf(0));
        tags.put(SensorCountKey.OPEN_COUNT, String.valueOf(0));
        tags.put(SensorCountKey.LOW_BATTERY_COUNT, String.valueOf(0));
        tags.put(SensorCountKey.OFF_COUNT, String.valueOf(0));
    }

    @Override
    public final void reset()
    {
        super.reset();
        // Zeroing the counters here keeps them from carrying over into the next list view, since
        // the base reset cannot reach these fields.
        sensorCount = 0;
        normalClosedCount = 0;
        offlineCount = 0;
        coverTamperCount = 0;
        openCount = 0;
        lowBatteryCount = 0;
    }
}
