/*
 * Analytics event for the Wi-Fi connection step of base station setup, kept as one shared instance
 * from getInstance. initTags seeds a network-error outcome and zero duration; finish stamps the
 * elapsed seconds and hands the event to tagEvent, and failAndReset does the same for a failure
 * while also returning the shared setup flow to its Wi-Fi step.
 */
package app.setup4;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ConnectingToWifiState extends TaggedEvent {
    public static volatile ConnectingToWifiState instance;

    public void failAndReset() {
        this.tags.put(ConnectingWifiKey.END_STATE, ConnectingWifiResult.FAILED_WIFI_NETWORK_ERROR.name);
        finish();
        SetupFlowManager.getInstance().step = SetupStep.CONNECT_TO_WIFI;
        // Runs after finish, which has already read timestamp for the failed attempt's duration.
        markTimestamp();
    }

    public void finish() {
        this.tags.put(ConnectingWifiKey.DURATION, String.valueOf((int) ((System.currentTimeMillis() - this.timestamp) / 1000)));
        tagEvent();
    }

    public static synchronized ConnectingToWifiState getInstance() {
        ConnectingToWifiState connectingToWifiState;
        synchronized (ConnectingToWifiState.class) {
            if (instance == null) {
                instance = new ConnectingToWifiState();
            }
            connectingToWifiState = instance;
        }
        return connectingToWifiState;
    }

    @Override // app.analytics6.TaggedEvent
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_CONNECTING_TO_WIFI;
    }

    @Override // app.analytics6.TaggedEvent
    public final void initTags() {
        this.tags.put(ConnectingWifiKey.END_STATE, ConnectingWifiResult.FAILED_WIFI_NETWORK_ERROR.toString());
        this.tags.put(ConnectingWifiKey.DURATION, String.valueOf(0));
    }
}
