/*
 * Singleton event for ZwaveEvent.SetupCompleteEvent that carries one device type tag, keyed by
 * DeviceNamingKey and defaulting to DeviceNamingValue.NA. setDeviceType replaces that tag with the
 * record's device name and then calls tagEvent.
 */
package zwave.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.sync.SyncRecord;
import app.zwave6.ZwaveEvent;

public final class SetupCompleteReport extends TaggedEvent{
    public static volatile SetupCompleteReport instance;

    public static synchronized SetupCompleteReport getInstance() {
        if (instance == null) {
            instance = new SetupCompleteReport();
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
        return ZwaveEvent.SetupCompleteEvent;
    }

    /**
     * Set the default tag values
     */
    @Override
    public void initTags() {
        tags.put(DeviceNamingKey.DeviceType, DeviceNamingValue.NA.toString());
    }

    public void setDeviceType(SyncRecord node){
        // Stores getDeviceName rather than a type code, so the tag holds whatever name the record
        // gives.
        tags.put(DeviceNamingKey.DeviceType, node.getDeviceName());
        tagEvent();
    }
}
