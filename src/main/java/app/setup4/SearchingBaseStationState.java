/*
 * Analytics event for scanning for base stations, one shared instance from getInstance. initTags
 * seeds the BACK outcome, whose label reads "Not found - BLE Error", a zero duration and a zero
 * count of stations found; finish adds the elapsed seconds and passes the event to tagEvent.
 */
package app.setup4;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class SearchingBaseStationState extends TaggedEvent {
    public static volatile SearchingBaseStationState instance;

    public void finish() {
        this.tags.put(SearchingKey.DURATION, String.valueOf((int) ((System.currentTimeMillis() - this.timestamp) / 1000)));
        tagEvent();
    }

    public static synchronized SearchingBaseStationState getInstance() {
        SearchingBaseStationState searchingBaseStationState;
        synchronized (SearchingBaseStationState.class) {
            if (instance == null) {
                instance = new SearchingBaseStationState();
            }
            searchingBaseStationState = instance;
        }
        return searchingBaseStationState;
    }

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_SEARCHING_BASE_STATION;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        this.tags.put(SearchingKey.END_STATE, SearchingResult.BACK.toString());
        this.tags.put(SearchingKey.DURATION, String.valueOf(0));
        // The count is stored as a string, like every other tag value here.
        this.tags.put(SearchingKey.NUM_OF_BS_FOUND, String.valueOf(0));
    }
}
