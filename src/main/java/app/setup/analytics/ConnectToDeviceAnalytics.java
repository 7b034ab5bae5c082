/*
 * Tracks the connect-to-device setup step as one shared TaggedEvent. initTags seeds default values
 * for discovery and pairing. recordCompletion writes the elapsed seconds and then sends the event
 * through tagEvent.
 */
package app.setup.analytics;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class ConnectToDeviceAnalytics extends TaggedEvent {

    public static volatile ConnectToDeviceAnalytics instance;

    /**
     * Lazily creates the shared instance. The method is synchronized so that concurrent first
     * calls build only one object.
     */
    synchronized public static ConnectToDeviceAnalytics getInstance() {
        if(instance == null) {
            instance = new ConnectToDeviceAnalytics();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return DiyStormStep.DIY_STORM_CONNECT_TO_DEVICE;
    }

    /**
     * Count and timing tags start as "0", the discovery flags as "false", and pairing as the Not
     * Paired label.
     */
    @Override
    public void initTags() {
        tags.put(ConnectToDeviceKey.DEVICE_DISCOVERED_COUNT, String.valueOf(0));
        tags.put(ConnectToDeviceKey.RECONNECT_DISCOVERY, String.valueOf(false));
        tags.put(ConnectToDeviceKey.REFRESH_DISCOVERY, String.valueOf(false));
        tags.put(ConnectToDeviceKey.PAIRING_STATUS, PairingStatusResult.NOT_PAIRED.toString());
        tags.put(ConnectToDeviceKey.EVENT_TIME_STAMP, String.valueOf(0));
        tags.put(ConnectToDeviceKey.DURATION, String.valueOf(0));
    }

    /**
     * For example, 7,999 ms since timestamp stores "7", because integer division drops the
     * fraction.
     */
    public void recordCompletion() {
        // elapsed seconds since the event started
        int fSeconds = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        tags.put(ConnectToDeviceKey.DURATION, String.valueOf(fSeconds));
        tagEvent();
    }

}
