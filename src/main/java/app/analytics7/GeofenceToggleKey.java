/*
 * Single tag key, Enabled, used by the geofence setup event; toString returns its text.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum GeofenceToggleKey implements TagKey {
    Enabled("enabled");
    private String mKeyName;

    GeofenceToggleKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
