package analytics.events;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class ConnectedServicesDetailsEvent extends TaggedEvent {

    public static volatile ConnectedServicesDetailsEvent instance;

    @Override
    public final void initTags() {
        // Device types default to an empty string until a caller stores a value.
        tags.put(DeviceTypesKey.DEVICE_TYPES, "");

    }

    @Override
    public final EventLabel getEvent() {
        return EventName.CONNECTED_SERVICES_DETAILS;
    }
}
