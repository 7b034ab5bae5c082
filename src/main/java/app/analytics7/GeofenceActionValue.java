/*
 * Geofence action and location-access tag values. mKeyName is package-visible, so
 * GeofenceTracker.finishWithState reads it directly rather than calling toString.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum GeofenceActionValue implements DisplayLabel {
    GeofenceEnable("Enable"),
    GeofenceSkip("Skip"),
    LocationAccessAllow("Allowed"),
    LocationAccessNotAllow("Not Allowed"),
    LocationAccessPreviouslyAllow("Previously Allowed"),
    NA("N/A");

    String mKeyName;

    GeofenceActionValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
