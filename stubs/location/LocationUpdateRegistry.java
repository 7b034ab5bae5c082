// Stand-in for the geolocator plugin's location-client registry (Flutter plugin, not served by any registry),
// written from app/geo/ComponentHost and stubs/com/baseflow/geolocator/GeolocatorLocationService.
package location;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The position clients that are running, so that they can be stopped later.
 */
public final class LocationUpdateRegistry {
    public final Set<PositionListener> clients = new CopyOnWriteArraySet<>();

    /**
     * A client on the platform's LocationManager (the only provider this stand-in has, so
     * forceLocationManager changes nothing).
     */
    public static PositionListener createClient(Context context, boolean forceLocationManager, LocationOptions options) {
        return new PositionListener(context, options);
    }
}
