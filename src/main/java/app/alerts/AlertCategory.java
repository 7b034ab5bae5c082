/*
 * Maps alert category codes received as strings to enum constants and back; each constant keeps
 * its wire string, and lookup ignores case.
 */
package app.alerts;

import app.lyric2.NotificationType;

public enum AlertCategory implements NotificationType {
    STATUS_CHANGED("STATUSCHANGE"),
    SOUND_DETECTED("SOUNDDETECTED"),
    MOTION_DETECTED("MOTIONDETECTED"),
    NA("NA");
    
    private final String mValue;

    private AlertCategory(String alertString) {
        this.mValue = alertString;
    }

    /**
     * Scans the constants in declaration order and matches case-insensitively, e.g.
     * "soundDetected" gives SOUND_DETECTED. A null or unknown string returns null, so callers must
     * check the result.
     */
    public static AlertCategory getAlertTypeFromValue(String alertString) {
        for (AlertCategory alertCategory : values()) {
            if (alertCategory.getAlertTypeValue().equalsIgnoreCase(alertString)) {
                return alertCategory;
            }
        }
        return null;
    }

    public String getAlertTypeValue() {
        return this.mValue;
    }

    /** Orders categories as they are declared: negative when this one comes first. */
    public int compareWith(AlertCategory other) {
        return Integer.compare(ordinal(), other.ordinal());
    }
}
