/*
 * Analytics event for offline messages. It defaults its device type tag to "N/A" and exposes a
 * public, mutable, raw-typed messages list; the instance field is not assigned within this class.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import java.util.ArrayList;

public final class OfflineMessageEvent extends TaggedEvent {
    public static volatile OfflineMessageEvent instance;
    public final ArrayList messages = new ArrayList();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.OFFLINE_MESSAGE;
    }

    @Override
    public void initTags() {
        tags.put(DeviceTypeKey.DEVICE_TYPE, DeviceModel.NA.toString());
    }

}
