// Stand-in for Play services location's client of the Google location service (not served by any registry in a
// usable form), written from its callers (app/delegate/ResultCallbacks, PendingIntentCallback, app/core/
// MessengerIpcClient). With no Google process on this machine it answers from the platform LocationManager.
package app.delegate;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.IInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.tasks.TaskCompletionSource;
import location2.LocationQuery;

/**
 * The connected location client: its registered listeners, the features the service offers and the service.
 */
public class LocationServiceInterface {
    /** The listener posters by listener key; guarded by itself. */
    public final Map listeners = new HashMap();
    /** The features that the connected service reports. */
    public final Set features = new HashSet();
    /** The bound service, once connected. */
    public IInterface service;
    private final LocationManager locationManager;

    public LocationServiceInterface(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean hasFeature(Object feature) {
        return features.contains(feature);
    }

    public IInterface getService() {
        return service;
    }

    /** The newest last known location of any provider, no older than the query allows; null when there is none. */
    public void fetchLastLocation(LocationQuery query, TaskCompletionSource source) {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null && System.currentTimeMillis() - best.getTime() > query.maxUpdateAgeMillis) {
            best = null;
        }
        source.setResult(best);
    }

    public void removeLocationUpdates(PendingIntent pendingIntent, TaskCompletionSource source) {
        locationManager.removeUpdates(pendingIntent);
        source.setResult(null);
    }

    public void removeGeofencesByIntent(PendingIntent pendingIntent, TaskCompletionSource source) {
        locationManager.removeProximityAlert(pendingIntent);
        source.setResult(null);
    }
}
