package wld;

import app.alerts2.AlertPriority;
import app.card.SortableCard;
import app.dispatch2.BaseReceiverHolder;

import com.honeywell.granite.framework.utils.CircularList;

import java.util.EnumMap;
import java.util.Map;

/**
 * Store of the location's water leak detectors by device id (the inherited item map), the detector
 * in use (the inherited receiver, set when its card is selected), the e-mail invites of the alert
 * contacts screen and the detector's readings for the graph, by alert level.
 */
public final class DeviceRegistry extends BaseReceiverHolder {

    public static final DeviceRegistry instance = new DeviceRegistry();

    /** Invites fetched for the alert contacts screen; the fetch replaces the whole list. */
    public CircularList emailInvites;

    /** Readings of the detector in use, as fetched: HIGH and LOW lists. */
    public final Map readings = new EnumMap(AlertPriority.class);

    /** The same readings in the unit the user shows temperatures in. */
    public final Map unitReadings = new EnumMap(AlertPriority.class);

    public DeviceRegistry() {
        super(3);
    }

    /**
     * The registered detector with this id, or null.
     */
    public final SortableCard getDevice(String deviceId) {
        return getByKey(deviceId);
    }

    public final Map getReadings() {
        return readings;
    }
}
