/*
 * A single tracker for the connect-to-Wi-Fi stage. initTags seeds the network name, the
 * manual-add, refresh and connect outcomes and the duration, and stop replaces the duration with
 * elapsed whole seconds, then reports.
 */
package app.ixvatec;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class WifiStepStats extends TaggedEvent {
    public static volatile WifiStepStats instance;

    public static synchronized WifiStepStats getInstance() {
        if (instance == null) {
            instance = new WifiStepStats();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return IxvaTecStage.DIY_HB_CONNECT_TO_WIFI;
    }

    @Override
    public final void initTags() {
        tags.put(WifiStatKey.DURATION, String.valueOf(0));
        tags.put(WifiStatKey.WIFI_NAME, WifiStatValue.NOT_APPLICABLE.toString());
        tags.put(WifiStatKey.MANUAL_NETWORK_ADDED, WifiStatValue.FALSE.toString());
        tags.put(WifiStatKey.REFRESH_WIFI, WifiStatValue.FALSE.toString());
        // CONNECT_TO_WIFI defaults to "Canceled", so unless it is overwritten before stop, the
        // reported event shows a cancel.
        tags.put(WifiStatKey.CONNECT_TO_WIFI, WifiStatValue.CANCELED.toString());
    }

    public final void stop() {
        // elapsed seconds since the start time
        int duration = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        // For example, a start 10,250 ms earlier gives "10", because the division truncates.
        tags.put(WifiStatKey.DURATION, String.valueOf(duration));
        tagEvent();
    }
}
