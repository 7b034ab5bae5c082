/*
 * Tag keys for alert-setting analytics. They cover enable, push and email status plus below and
 * above thresholds, for indoor temperature and for indoor humidity; toString yields each key's
 * text.
 */
package app.analytics10;

import app.analytics6.TagKey;

public enum AlertSettingKey implements TagKey
{
    /**
     * The two plain alert-status keys are the only ones in this enum that
     * AlertsNotificationsViewedEvent does not seed with a default.
     */
    INDOOR_TEMP_ALERT_STATUS("indoor temp alert status"),
    INDOOR_TEMP_ALERT_PUSH_STATUS("indoor temp alert push status"),
    INDOOR_TEMP_ALERT_EMAIL_STATUS("indoor temp alert email status"),
    ALERT_BELOW_TEMP("alert below temp"),
    ALERT_ABOVE_TEMP("alert above temp"),
    INDOOR_HUMIDITY_ALERT_STATUS("indoor humidity alert status"),
    INDOOR_HUMIDITY_ALERT_PUSH_STATUS("indoor humidity alert push status"),
    INDOOR_HUMIDITY_ALERT_EMAIL_STATUS("indoor humidity alert email status"),
    ALERT_BELOW_HUMIDITY("alert below humidity"),
    ALERT_ABOVE_HUMIDITY("alert above humidity");

    private AlertSettingKey(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    private String name;
}
