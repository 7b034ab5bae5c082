/*
 * Tracks the cloud-connection setup step as one shared TaggedEvent. initTags seeds default tag
 * values, and setWifiSetup records whether wifi setup was opted or skipped. recordCompletion
 * stores the elapsed seconds and sends the event through tagEvent.
 */
package app.setup.analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class CloudConnectionAnalytics extends TaggedEvent {

    public static volatile CloudConnectionAnalytics instance;

    /**
     * Lazily creates the shared instance. The method is synchronized so that concurrent first
     * calls build only one object.
     */
    synchronized public static CloudConnectionAnalytics getInstance() {
        if(instance == null) {
            instance = new CloudConnectionAnalytics();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return DiyStormStep.DIY_STORM_CLOUD_CONNECTION;
    }

    @Override
    public void initTags() {
        tags.put(WifiSetupKey.WIFI_SETUP, WifiSetupResult.NOT_PERFORMED.toString());
        tags.put(WifiSetupKey.END_STATE, WifiSetupResult.NOT_APPLICABLE.toString());
        tags.put(WifiSetupKey.EVENT_TIME_STAMP, String.valueOf(0));
        tags.put(WifiSetupKey.DURATION, String.valueOf(0));
    }

    public void setWifiSetup(boolean isMashup) {
        tags.put(WifiSetupKey.WIFI_SETUP, (isMashup? WifiSetupResult.OPTED.toString()
                :WifiSetupResult.SKIPPED.toString()));
    }

    /**
     * timestamp comes from TaggedEvent. For example, 125,900 ms elapsed becomes 125 seconds,
     * because the long division truncates before the int cast.
     */
    public void recordCompletion() {
        // elapsed seconds since the event started
        int fSeconds = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        tags.put(WifiSetupKey.DURATION, String.valueOf(fSeconds));
        tagEvent();
    }

}
