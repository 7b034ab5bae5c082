/*
 * Tag keys for GeofenceTracker's event: end state, location access and duration, each with
 * lowercase key text.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum LocationAccessKey implements TagKey {
    EndState("end state"),
    LocationAccess("location access"),
    Duration("duration");

    private String mKeyName;

    LocationAccessKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
