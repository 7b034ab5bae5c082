package push;

import android.os.Bundle;

/**
 * One push message as the messaging service hands it over: the data entries, each under its
 * field's name, read out of the bundle. Numbers that are missing or not numbers read as 0.
 */
public final class PushNotificationMessage {
    /** Zero when the message carries none; the listener service then picks one. */
    public int notificationId;
    public final String body;
    public final String title;
    public final String deviceId;
    public final String subDeviceId;
    public final String deviceClass;
    public final String deviceType;
    public final String eventType;
    public final String category;
    public final int locationId;
    public final int specialCategory;
    public final long triggerTime;

    public PushNotificationMessage(Bundle data) {
        this.notificationId = readInt(data, "notificationId");
        this.body = data.getString("body");
        this.title = data.getString("title");
        this.deviceId = data.getString("deviceId");
        this.subDeviceId = data.getString("subDeviceId");
        this.deviceClass = data.getString("deviceClass");
        this.deviceType = data.getString("deviceType");
        this.eventType = data.getString("eventType");
        this.category = data.getString("category");
        this.locationId = readInt(data, "locationId");
        this.specialCategory = readInt(data, "specialCategory");
        long time = readLong(data, "triggerTime");
        this.triggerTime = time > 0 ? time : System.currentTimeMillis();
    }

    private static int readInt(Bundle data, String key) {
        return (int) readLong(data, key);
    }

    private static long readLong(Bundle data, String key) {
        String text = data.getString(key);
        if (text == null) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "PushNotificationMessage{id=" + notificationId + ", category=" + category + ", deviceClass="
                + deviceClass + ", locationId=" + locationId + "}";
    }
}
