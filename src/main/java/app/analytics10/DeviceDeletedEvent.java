/*
 * Analytics event for a deleted device, reporting WLDDeviceDeleted. It carries no default tags,
 * because initTags adds none.
 */
package app.analytics10;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics9.AnalyticsEvent;

public final class DeviceDeletedEvent extends TaggedEvent
{
    public static volatile DeviceDeletedEvent instance;
    
    @Override
    public final void initTags() {
    }

    @Override
    public final EventLabel getEvent()
    {
        return AnalyticsEvent.WLDDeviceDeleted;
    }
}
