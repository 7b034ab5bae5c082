/*
 * Geofence tag values covering back navigation, enabled and disabled states, yes/no answers and
 * N/A; toString returns each label.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum GeofenceValue implements DisplayLabel {

    BACK("Back"),
    GEOFENCE_ENABLED("Geofence Enabled"),
    GEOFENCE_DISABLED("Geofence Disabled"),
    YES("Yes"),
    NO("No"),
    NA("N/A");

    private String mKeyName;

    GeofenceValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
