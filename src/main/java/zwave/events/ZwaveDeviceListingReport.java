package zwave.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.zwave6.ZwaveEvent;

/**
 * Listing event whose two counts both default to zero. This class declares no getInstance for its
 * instance field.
 */
public final class ZwaveDeviceListingReport extends TaggedEvent{

    public static volatile ZwaveDeviceListingReport instance;

    /**
     * Get the event name for this model object
     *
     * @return event name
     */
    @Override
    public EventLabel getEvent() {
        return ZwaveEvent.ZwaveDeviceListingEvent;
    }

    /**
     * Set the default tag values
     */
    @Override
    public void initTags() {
        tags.put(ZwaveListingKey.TotalCount,String.valueOf(0));
        tags.put(ZwaveListingKey.DeviceCount,String.valueOf(0));
    }
}
