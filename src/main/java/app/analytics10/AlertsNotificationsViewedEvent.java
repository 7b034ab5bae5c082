/*
 * Analytics event for viewing the alert-notification settings. initTags seeds eight of the ten
 * AlertSettingKey tags with "Not Applicable", and getEvent reports WLDAlertsNotificationsViewed.
 */
package app.analytics10;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics9.AnalyticsEvent;

public final class AlertsNotificationsViewedEvent extends TaggedEvent
{
    public static volatile AlertsNotificationsViewedEvent instance;
    
    @Override
    public final void initTags() 
    {
        // INDOOR_TEMP_ALERT_STATUS and INDOOR_HUMIDITY_ALERT_STATUS are not seeded here. The
        // threshold keys also start from EnabledState.NA's text rather than from a number.
        tags.put(AlertSettingKey.INDOOR_TEMP_ALERT_PUSH_STATUS, EnabledState.NA.toString());
        tags.put(AlertSettingKey.INDOOR_TEMP_ALERT_EMAIL_STATUS, EnabledState.NA.toString());
        tags.put(AlertSettingKey.ALERT_BELOW_TEMP, EnabledState.NA.toString());
        tags.put(AlertSettingKey.ALERT_ABOVE_TEMP, EnabledState.NA.toString());
        tags.put(AlertSettingKey.INDOOR_HUMIDITY_ALERT_PUSH_STATUS, EnabledState.NA.toString());
        tags.put(AlertSettingKey.INDOOR_HUMIDITY_ALERT_EMAIL_STATUS, EnabledState.NA.toString());
        tags.put(AlertSettingKey.ALERT_BELOW_HUMIDITY, EnabledState.NA.toString());
        tags.put(AlertSettingKey.ALERT_ABOVE_HUMIDITY, EnabledState.NA.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.WLDAlertsNotificationsViewed;
    }
}
