/*
 * Sensitivity levels, each pairing a display string resource with the text the server uses for
 * that level.
 */
package device2;

import com.honeywell.android.lyric.R;

/**
 * Enum for all the different sensor sensitivity
 */
public enum SensorSensitivity {
    HIGH(R.string.fan_speed_high, "High"),
    MEDIUM(R.string.fan_speed_medium, "Medium"),
    LOW(R.string.fan_speed_low, "Low"),
    UNKNOWN(R.string.video_quality_unknown_text, "Unknown");

    private final int displayText;
    private final String serverValue;

    SensorSensitivity(int displayText, String value) {
        this.displayText = displayText;
        this.serverValue = value;
    }

    /**
     * Scans the constants comparing their server text case-insensitively, so "medium" gives
     * MEDIUM; a null or unmatched value returns UNKNOWN, as does "unknown" itself.
     */
    public static SensorSensitivity getSensorSensitivity(String value) {
        for (SensorSensitivity fanMode : values()) {
            if (fanMode.getServerValue().equalsIgnoreCase(value)) {
                return fanMode;
            }
        }
        return UNKNOWN;
    }

    public int getDisplayText() {
        return displayText;
    }

    public String getServerValue() {
        return serverValue;
    }
}
