/*
 * Handles each periodic location update for a LocationServiceProducer: it counts updates in
 * updateCount and stores valid fixes through updateLastLocation. Once the tracker holds any last
 * location, the pending callback receives it via onLocationFetched. If no location is stored after
 * MAX_UPDATES updates, the callback gets onLocationFetchFailed instead. In both cases the callback
 * is cleared, so it fires at most once.
 */
package app.location2;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import dial.PermissionUtils;
import com.google.android.gms.location.LocationCallback;
import logging.Logger2;

public final class LocationUpdateCallback extends LocationCallback {

    /** Updates waited for a usable fix before the caller is told that none came: 15 s at the 3 s interval. */
    private static final int MAX_UPDATES = 5;

    public final LocationServiceProducer tracker;

    public LocationUpdateCallback(LocationServiceProducer tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Logger2.debug("tn.e", "mLocationCallback location result - " + locationResult);
        tracker.updateCount++;
        if (PermissionUtils.isValidLocation(locationResult.getLastLocation())) {
            tracker.updateLastLocation(locationResult.getLastLocation());
        }
        // Reads the tracker's stored fix rather than this result, so a fix saved earlier still
        // satisfies the caller when this update was invalid.
        Location lastLocation = tracker.lastLocation;
        if (lastLocation != null) {
            if (tracker.callback == null) return;
            tracker.callback.onLocationFetched(lastLocation);
            tracker.callback = null;
            return;
        }
        if (tracker.updateCount < MAX_UPDATES) return;
        Logger2.debug("tn.e", "Max update reached " + tracker.updateCount);
        if (tracker.callback == null) return;
        tracker.callback.onLocationFetchFailed();
        tracker.callback = null;
    }
}
