/*
 * Reports location permission as granted and location as enabled on every call.
 */
package app.ble;

public final class AlwaysEnabledLocationStatus implements LocationStatusProvider {
    public boolean hasLocationPermission() {
        return true;
    }

    public boolean isLocationEnabled() {
        return true;
    }
}
