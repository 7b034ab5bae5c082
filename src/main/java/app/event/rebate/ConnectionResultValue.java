/*
 * Holds display labels for connection results, time buckets and reconnection paths; toString
 * returns the label, which WifiSelectedEvent writes as a property value, e.g.
 * RECONNECTION_PATH_AUTO gives "Auto".
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum ConnectionResultValue implements DisplayLabel {
    EXISTING("Existing"),
    NEW("New"), NETWORK_ERROR("Failed - Wifi Network Error"),
    /**
     * WifiSelectedEvent.setTimeTaken chooses among these four labels using the thresholds 10, 20
     * and 30.
     */
    TIME_LESS_THAN_10_SEC("< 10 Seconds"),
    TIME_GREATER_THAN_10_LESS_THAN_20_SEC("11 - 20 Seconds"),
    TIME_GREATER_THAN_20_LESS_THAN_30_SEC("21 - 30 Seconds"),
    TIME_GREATER_THAN_30_SEC("> 30 Seconds"),
    RECONNECTION_PATH_AUTO("Auto"),
    RECONNECTION_PATH_MANUAL("Manual");

    private String mConnectionResultValue;

    ConnectionResultValue(String mConnectionEventKey) {
        this.mConnectionResultValue = mConnectionEventKey;
    }

    @Override
    public String toString() {
        return mConnectionResultValue;
    }
}
