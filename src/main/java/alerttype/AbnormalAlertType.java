package alerttype;

import app.lyric2.NotificationType;

/**
 * The water leak detector's abnormal-reading alerts: the key of each alert's settings and the
 * alert type that its server name stands for.
 */
public enum AbnormalAlertType implements NotificationType {
    ABNORMAL_TEMPERATURE("AbnormalTemperature"),
    ABNORMAL_HUMIDITY("AbnormalHumidity");

    private final String mAlertValue;

    AbnormalAlertType(String alertValue) {
        this.mAlertValue = alertValue;
    }

    /**
     * Case-insensitive match on the alert value; null when nothing matches, including a null
     * alert.
     */
    public static AbnormalAlertType getValue(String alert) {
        for (AbnormalAlertType type : values()) {
            if (type.mAlertValue.equalsIgnoreCase(alert)) {
                return type;
            }
        }
        return null;
    }

    public String getAlertValue() {
        return this.mAlertValue;
    }
}
