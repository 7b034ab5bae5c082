package locations;

import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.LocationCallback;

/**
 * Fetches the user's locations with their devices. LocationCallback stores the answer and posts it
 * as a LocationCollection, which the screen that asked waits for.
 */
public final class LocationRepository {
    public static final LocationRepository INSTANCE = new LocationRepository();

    public void fetchLocationList() {
        new GraniteRestFacade().getLocations(new LocationCallback());
    }
}
