/*
 * Builds the bypass alert analytics event. recordBypass sets three tags: the answer (Ok or
 * Cancel), a text summary of the sensors for the new mode, and how many there are. It then sends
 * the event.
 */
package alarm.analytics;

import activitylog.SensorManager;
import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.security.PartitionStatus;

public final class BypassAlertTracker extends TaggedEvent
{

    public static volatile BypassAlertTracker instance;


    @Override
    public final EventLabel getEvent()
    {
        return AnalyticsEvent.DAS_SECURITY_BYPASS_ALERT_VIEWED;
    }

    @Override
    public final void initTags()
    {
        // These defaults stay until recordBypass overwrites all three keys: N/A for the two text
        // tags and 0 for the count.
        tags.put(BypassKey.BYPASS_SENSOR_RESPONSE, ResultValue.NA.toString());
        tags.put(BypassKey.BYPASS, ResultValue.NA.toString());
        tags.put(BypassKey.BYPASS_SENSOR_COUNT, String.valueOf(0));
    }

    public final void recordBypass(final String deviceId, PartitionStatus newMode, boolean isOk)
    {
        tags.put(BypassKey.BYPASS_SENSOR_RESPONSE, isOk ?ResultValue.OK.toString() : ResultValue.CANCEL.toString());
        // This reuses StatusChangeTracker's summary text, so an empty sensor list is tagged as
        // "No" while the count tag reads "0".
        tags.put(BypassKey.BYPASS, StatusChangeTracker.getInstance().buildSensorSummary(SensorManager.getSensorsForMode(newMode, deviceId)));
        tags.put(BypassKey.BYPASS_SENSOR_COUNT, String.valueOf(SensorManager.getSensorsForMode(newMode, deviceId).size()));
        tagEvent();
    }

}
