/*
 * Analytics event for pairing with the base station, one shared instance from getInstance.
 * initTags assumes a timeout, so an outcome no caller overwrites stays "Failed - Timeout"; finish
 * stamps the elapsed seconds and passes the event to tagEvent.
 */
package app.setup4;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class PairingBaseStationState extends TaggedEvent {
    public static volatile PairingBaseStationState instance;

    public void finish() {
        // Whole seconds, truncated: 12,750 ms since timestamp becomes 12.
        this.tags.put(PairingKey.DURATION, String.valueOf((int) ((System.currentTimeMillis() - this.timestamp) / 1000)));
        tagEvent();
    }

    public static synchronized PairingBaseStationState getInstance() {
        PairingBaseStationState pairingBaseStationState;
        synchronized (PairingBaseStationState.class) {
            if (instance == null) {
                instance = new PairingBaseStationState();
            }
            pairingBaseStationState = instance;
        }
        return pairingBaseStationState;
    }

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_PAIRING_BASE_STATION;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        this.tags.put(PairingKey.END_STATE, PairingResult.FAILED_TIMEOUT.toString());
        this.tags.put(PairingKey.DURATION, String.valueOf(0));
    }
}
