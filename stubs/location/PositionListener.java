// Stand-in for the geolocator plugin's location client (Flutter plugin, not served by any registry), written
// from app/geo/ComponentHost, which starts and stops it.
package location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import callbacks.ForegroundCallback;

/**
 * Asks the platform's LocationManager for positions and hands each one, or the reason it can't, to
 * the callbacks given to start.
 */
public final class PositionListener implements LocationListener {
    private final Context context;
    private final LocationOptions options;
    private LocationManager manager;
    private ForegroundCallback onPosition;
    private ForegroundCallback onError;

    public PositionListener(Context context, LocationOptions options) {
        this.context = context;
        this.options = options;
    }

    public void start(Activity activity, ForegroundCallback onPosition, ForegroundCallback onError) {
        this.onPosition = onPosition;
        this.onError = onError;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = options.accuracy >= 4 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (manager == null || !manager.isProviderEnabled(provider)) {
            onError.onError("LOCATION_SERVICES_DISABLED", "Location services are disabled.");
            return;
        }
        try {
            manager.requestLocationUpdates(provider, options.timeInterval, options.distanceFilter, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            onError.onError("PERMISSION_DENIED", e.getMessage());
        }
    }

    /** Asks again for positions with the callbacks given to start; nothing before start. */
    public void requestUpdates() {
        if (onPosition != null) {
            start(null, onPosition, onError);
        }
    }

    public void stop() {
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (onPosition != null) {
            onPosition.onLocation(location);
        }
    }
}
