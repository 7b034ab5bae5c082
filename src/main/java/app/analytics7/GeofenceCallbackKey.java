/*
 * Tag keys for the geofence callback event; UserLocation's text is camelCase, while the other two
 * are lowercase words.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum GeofenceCallbackKey implements TagKey {
    UpdateTime("update time"),
    Response("response"),
    UserLocation("userLocation");


    private String mKeyName;

    GeofenceCallbackKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
