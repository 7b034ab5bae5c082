/*
 * Analytics event for viewing base station settings, labeled with the base station settings event
 * and tagged with every BaseStationField key.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class BaseStationSettingsAnalytics extends TaggedEvent {
    public static volatile BaseStationSettingsAnalytics instance;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.BASE_STATION_SETTINGS_VIEWED;
    }

    @Override
    public final void initTags() {
        // Every key starts at Not Applicable, so each field is already in the tag map before any
        // real value is put over it.
        this.tags.put(BaseStationField.WIFI, NotApplicableLabel.NA.toString());
        this.tags.put(BaseStationField.BATTERY, NotApplicableLabel.NA.toString());
        this.tags.put(BaseStationField.MODEL_VERSION, NotApplicableLabel.NA.toString());
        this.tags.put(BaseStationField.FW_VERSION, NotApplicableLabel.NA.toString());
        this.tags.put(BaseStationField.UPDATE_DATE, NotApplicableLabel.NA.toString());
    }
}
