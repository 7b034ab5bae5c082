package zwave.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.zwave6.ZwaveEvent;

public final class ObreTorReport extends TaggedEvent{

    /**
     * Get the event name for this model object
     *
     * @return event name
     */
    @Override
    public EventLabel getEvent() {
        return ZwaveEvent.ObreTorEvent;
    }

    public static volatile ObreTorReport instance;

    /**
     * Lazily creates the shared instance.
     */
    public static synchronized ObreTorReport getInstance() {
        if (instance == null) {
            instance = new ObreTorReport();
        }

        return instance;
    }
    /**
     * Set the default tag values
     */
    @Override
    public void initTags() {
        // EndState defaults to the InclusionModeValue Success text, "Next", not to
        // ObreTorValue.Success. Editing that enum changes the value sent here.
        tags.put(ObreTorKey.EndState, InclusionModeValue.Success.toString());
        tags.put(ObreTorKey.Duration, String.valueOf(0));
        tags.put(ObreTorKey.DeviceType, ObreTorValue.NA.toString());
        tags.put(ObreTorKey.Manufacturer, ObreTorValue.NA.toString());
        tags.put(ObreTorKey.ProductID, ObreTorValue.NA.toString());
    }
}
