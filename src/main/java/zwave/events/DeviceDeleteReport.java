/*
 * Lazily created singleton event that reports ZwaveEvent.DeviceDeleteEvent. initTags seeds
 * duration 0 and the NA label for device type, manufacturer and product id, so each tag has a
 * value before any update.
 */
package zwave.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.sync.SyncRecord;
import app.zwave6.ZwaveEvent;

public final class DeviceDeleteReport extends TaggedEvent {
    public SyncRecord node;

    public static volatile DeviceDeleteReport instance;

    /**
     * Synchronized, so concurrent first calls create only one instance; later calls return that
     * same object.
     */
    public static synchronized DeviceDeleteReport getInstance() {
        if (instance == null) {
            instance = new DeviceDeleteReport();
        }

        return instance;
    }

    /**
     * Get the event name for this model object
     *
     * @return event name
     */
    @Override
    public EventLabel getEvent() {
        return ZwaveEvent.DeviceDeleteEvent;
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
