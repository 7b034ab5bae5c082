/*
 * Two checks: location permission held, and device location switched on.
 */
package app.ble;

public interface LocationStatusProvider {

    boolean hasLocationPermission();

    boolean isLocationEnabled();
}
