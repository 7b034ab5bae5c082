/*
 * Analytics event for choosing a Wi-Fi network, one shared instance from getInstance. Until a
 * caller overwrites them the outcome stays "Back" and the duration 0; finish replaces the duration
 * with seconds elapsed since timestamp and then calls tagEvent.
 */
package app.setup4;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class SelectWifiNetworkState extends TaggedEvent {
    public static volatile SelectWifiNetworkState instance;

    public void finish() {
        // Division happens on the long before the int cast, so 59,999 ms gives 59, not a rounded
        // 60.
        this.tags.put(SelectWifiKey.DURATION, String.valueOf((int) ((System.currentTimeMillis() - this.timestamp) / 1000)));
        tagEvent();
    }

    public static synchronized SelectWifiNetworkState getInstance() {
        SelectWifiNetworkState selectWifiNetworkState;
        synchronized (SelectWifiNetworkState.class) {
            if (instance == null) {
                instance = new SelectWifiNetworkState();
            }
            selectWifiNetworkState = instance;
        }
        return selectWifiNetworkState;
    }

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_SELECT_WIFI_NETWORK;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        this.tags.put(SelectWifiKey.END_STATE, SelectWifiResult.BACK.toString());
        this.tags.put(SelectWifiKey.DURATION, String.valueOf(0));
    }
}
