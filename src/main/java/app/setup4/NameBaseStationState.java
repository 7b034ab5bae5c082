/*
 * Analytics event for naming the base station; it only names its event and seeds defaults of a
 * Back outcome, an empty name and zero duration, leaving callers to fill in the real values.
 */
package app.setup4;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class NameBaseStationState extends TaggedEvent {
    public static volatile NameBaseStationState instance;

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_NAME_BASE_STATION;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        this.tags.put(NameBaseStationKey.END_STATE, NameBaseStationResult.BACK.toString());
        this.tags.put(NameBaseStationKey.NAME, "");
        this.tags.put(NameBaseStationKey.DURATION, String.valueOf(0));
    }
}
