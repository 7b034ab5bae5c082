/*
 * A tagged analytics event reported as EventName.CONNECTED_SERVICES that carries a partner count;
 * a volatile static field holds an instance for callers to share.
 */
package analytics.events;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class ConnectedServicesEvent extends TaggedEvent {

    public static volatile ConnectedServicesEvent instance;


    /**
     * Partner count defaults to "0" until a caller overwrites it.
     */
    @Override
    public final void initTags() {
        // The count is stored as the text "0".
        tags.put(PartnersCountKey.PARTNERS_COUNT, String.valueOf(0));

    }

    @Override
    public final EventLabel getEvent() {
        return EventName.CONNECTED_SERVICES;
    }
}
