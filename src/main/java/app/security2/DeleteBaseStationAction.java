/*
 * Analytics event for deleting a base station. initTags gives the model, firmware and update date
 * keys of BaseStationField the value NotApplicableLabel.NA, and getEvent returns
 * DELETE_BASE_STATION.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DeleteBaseStationAction extends TaggedEvent {
    public static volatile DeleteBaseStationAction instance = null;

    @Override
    public final void initTags() {
        tags.put(BaseStationField.MODEL_VERSION, NotApplicableLabel.NA.toString());
        tags.put(BaseStationField.FW_VERSION, NotApplicableLabel.NA.toString());
        tags.put(BaseStationField.UPDATE_DATE, NotApplicableLabel.NA.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DELETE_BASE_STATION;
    }
}
