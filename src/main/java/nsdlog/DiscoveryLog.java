package nsdlog;

import android.util.Log;

import com.honeywell.granite.framework.diy.domain.network.socket.domain.SocketLogger;

/**
 * The log of the device discovery on the local network: it goes to the socket connector's logger
 * once a connector has set one, else to logcat.
 */
public final class DiscoveryLog {

    private static final String TAG = "DiscoveryLog";

    /** Set by the connector that runs the discovery; the latest one wins. */
    public static SocketLogger logger;

    private DiscoveryLog() {
    }

    public static void log(String message) {
        SocketLogger current = logger;
        if (current != null) {
            current.debug(message);
        } else {
            Log.d(TAG, message);
        }
    }
}
