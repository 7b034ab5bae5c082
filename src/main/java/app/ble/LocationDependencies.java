/*
 * Carries the ContentResolver and LocationManager that LocationStatusProviderImpl uses to read the
 * location mode and, as a fallback, the providers.
 */
package app.ble;

import android.content.ContentResolver;
import android.location.LocationManager;

public final class LocationDependencies {
    public final ContentResolver contentResolver;
    public final LocationManager locationManager;

    public LocationDependencies(ContentResolver contentResolver, LocationManager locationManager) {
        this.contentResolver = contentResolver;
        this.locationManager = locationManager;
    }
}
