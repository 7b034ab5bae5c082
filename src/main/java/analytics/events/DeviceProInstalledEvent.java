/*
 * Analytics event for a device installed by a pro, with a single value tag that starts as "Not
 * Applicable"; the instance field is not assigned within this class.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DeviceProInstalledEvent extends TaggedEvent {
    public static volatile DeviceProInstalledEvent instance;

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.DEVICE_PRO_INSTALLED;
    }

    @Override
    public void initTags() {
        tags.put(ValueParam.VALUE, NotApplicableValue3.NA.toString());
    }

}
