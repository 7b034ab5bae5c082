/*
 * Location tag keys whose constant names equal their texts; "updatetime" has no space, unlike
 * GeofenceCallbackKey's "update time".
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum LocationKey implements TagKey {
    updatetime("updatetime"),
    response("response"),
    userLocation("userLocation");
    private String mKeyName;

    LocationKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
