/*
 * Property names for push notification events; toString returns the key, so PUSH_TYPE gives
 * "pushType" as the JSON field name.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum PushNotificationKey implements TagKey {
    PUSH_TYPE("pushType"),
    PUSH_MESSAGE("pushMessage"),
    DEVICE_TYPE("deviceType"),
    FULL_SCREEN("fullScreen");

    private final String key;

    PushNotificationKey(String s) {
        this.key = s;
    }

    public String toString() {
        return key;
    }
}
