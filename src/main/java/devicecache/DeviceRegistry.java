package devicecache;

import app.dispatch2.BaseReceiverHolder;
import app.card.SortableCard;
import com.honeywell.granite.framework.utils.ItemMap;

import app.thermostat.hold.ThermostatRequest;

/**
 * Global device-model store; the device currently in use is held in the
 * inherited {@code current} field.
 */
public final class DeviceRegistry extends BaseReceiverHolder {
    /**
     * Shared instance the priority screens read, both for the device in use and for lookups by
     * device id.
     */
    public static final DeviceRegistry instance = new DeviceRegistry();

    public final ThermostatRequest store2 = new ThermostatRequest(1);

    public DeviceRegistry() {
        super(3);
    }

    /**
     * The registered device with this id, or null (getByKey under the name most callers use).
     */
    public final SortableCard getDevice(String deviceId) {
        return getByKey(deviceId);
    }

    /**
     * Drops the device with this id from the store (a device deleted from the account); an
     * unknown id changes nothing.
     */
    public final void remove(String deviceId) {
        ((ItemMap) store).remove(deviceId);
    }
}
