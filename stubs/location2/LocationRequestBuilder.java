// Stand-in for Play services location's LocationRequest builder (newer than the served play-services-location
// 17.0.0), written from its caller (app/core/MessengerIpcClient).
package location2;

import com.google.android.gms.location.LocationRequest;

/**
 * Builds a copy of a location request; attributionTag names who asks for the locations (null: no tag),
 * which the served request cannot carry, so it stays on the builder.
 */
public final class LocationRequestBuilder {
    public final LocationRequest request;
    public String attributionTag;

    public LocationRequestBuilder(LocationRequest request) {
        this.request = request;
    }

    /** A new request with the settings of the one given. */
    public LocationRequest build() {
        LocationRequest copy = LocationRequest.create()
                .setPriority(request.getPriority())
                .setInterval(request.getInterval())
                .setMaxWaitTime(request.getMaxWaitTime())
                .setExpirationTime(request.getExpirationTime())
                .setNumUpdates(request.getNumUpdates())
                .setSmallestDisplacement(request.getSmallestDisplacement());
        // Only an explicit fastest interval is copied; otherwise the copy derives it from its interval.
        if (request.isFastestIntervalExplicitlySet()) {
            copy.setFastestInterval(request.getFastestInterval());
        }
        return copy;
    }
}
