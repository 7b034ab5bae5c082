package location;

import app.card.SortableCard;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import cache.DataCache;
import com.honeywell.granite.framework.utils.ItemMap;

import java.util.Iterator;

/**
 * The locations' locks and switches, gathered from the security devices that DeviceRegistry holds:
 * each device's locks and switches are added to the entry of the location it belongs to.
 */
public final class LocationRepository {

    private LocationRepository() {
    }

    /**
     * A cache of LocationModel by location id, built afresh from the registry on each call, so it
     * shows the devices as they stand now.
     */
    public static DataCache getLocationCache() {
        DataCache cache = new DataCache();
        DeviceRegistry registry = DeviceRegistry.getInstance();
        // The registry keeps its devices in an ItemMap (DeviceRegistry's constructor sets it up).
        Iterator iterator = ((ItemMap) registry.store).getItems().iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (!(item instanceof DeviceStateManager)) {
                continue;
            }
            DeviceStateManager device = (DeviceStateManager) item;
            SortableCard card = device;
            if (card.category == null || card.category.locationId == null) {
                continue;
            }
            String locationId = card.category.locationId;
            LocationModel location = (LocationModel) cache.get(locationId);
            if (location == null) {
                location = new LocationModel(locationId);
                cache.put(locationId, location);
            }
            location.locks.addAll(device.locks);
            location.switches.addAll(device.switches);
        }
        return cache;
    }
}
