package zwave.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.zwave6.ZwaveEvent;

public final class DeviceNamingReport extends TaggedEvent{

    /**
     * Get the event name for this model object
     *
     * @return event name
     */
    @Override
    public EventLabel getEvent() {
        return ZwaveEvent.ObreTorEvent;
    }

    public static volatile DeviceNamingReport instance;

    /**
     * Lazily creates the shared instance.
     */
    public static synchronized DeviceNamingReport getInstance() {
        if (instance == null) {
            instance = new DeviceNamingReport();
        }

        return instance;
    }
    /**
     * Set the default tag values
     */
    @Override
    public void initTags() {
        // EndState defaults to the InclusionModeValue Success text, "Next", not to
        // DeviceNamingValue.Success. Editing that enum changes the value sent here.
        tags.put(DeviceNamingKey.EndState, InclusionModeValue.Success.toString());
        tags.put(DeviceNamingKey.Duration, String.valueOf(0));
        tags.put(DeviceNamingKey.DeviceType, DeviceNamingValue.NA.toString());
        tags.put(DeviceNamingKey.Manufacturer, DeviceNamingValue.NA.toString());
        tags.put(DeviceNamingKey.ProductID, DeviceNamingValue.NA.toString());
    }
}
