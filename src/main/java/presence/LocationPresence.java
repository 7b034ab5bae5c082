package presence;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.context.AppContext;
import app.model.LocationManager2;
import app.model.LocationModel;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import dial.PermissionUtils;

/**
 * Whether the user is at a location: the phone's freshest last known position lies inside the
 * location's geofence. Without a valid fence, a position or the permission to read it, the answer
 * is no.
 */
public final class LocationPresence {
    private LocationPresence() {
    }

    public static boolean isUserInLocation(String locationId) {
        LocationModel location = LocationManager2.INSTANCE.locationStore.getLocation(locationId);
        LyricGeofence geofence = location != null ? location.geofence : null;
        if (geofence == null || !geofence.isValid()) {
            return false;
        }
        Location position = lastKnownPosition();
        return position != null && PermissionUtils.isInsideFence(geofence, position);
    }

    private static Location lastKnownPosition() {
        LocationManager manager = (LocationManager) AppContext.INSTANCE.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
