/*
 * Singleton event for ZwaveEvent.DeviceReplaceEvent that reuses DeviceDeleteKey and
 * DeviceDeleteValue. Its default tags therefore match DeviceDeleteReport's: duration 0 and NA for
 * device type, manufacturer and product id.
 */
package zwave.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.zwave6.ZwaveEvent;

public final class DeviceReplaceReport extends TaggedEvent{
    /**
     * Get the event name for this model object
     *
     * @return event name
     */
    @Override
    public EventLabel getEvent() {
        return ZwaveEvent.DeviceReplaceEvent;
    }

    public static volatile DeviceReplaceReport instance;

    /**
     * Synchronized lazy creation: the first call builds the instance, and every later call returns
     * it.
     */
    public static synchronized DeviceReplaceReport getInstance() {
        if (instance == null) {
            instance = new DeviceReplaceReport();
        }

        return instance;
    }


    /**
     * Set the default tag values
     */
    @Override
    public void initTags() {
        tags.put(DeviceDeleteKey.Duration, String.valueOf(0));
        tags.put(DeviceDeleteKey.DeviceType, DeviceDeleteValue.NA.toString());
        tags.put(DeviceDeleteKey.Manufacturer, DeviceDeleteValue.NA.toString());
        tags.put(DeviceDeleteKey.ProductId, DeviceDeleteValue.NA.toString());
    }
}
