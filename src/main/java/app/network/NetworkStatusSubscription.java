package app.network;

import android.content.Context;

import app.network3.InternetStatusListener;
import app.network3.NetworkStatusMonitor;

/**
 * One screen's subscription to the internet status: the monitor that reports it and the
 * screen's listener. Unregistering takes the listener off the monitor and drops the monitor.
 */
public final class NetworkStatusSubscription {

    public NetworkStatusMonitor monitor;

    public InternetStatusListener listener;

    /** Stops reporting to the listener; nothing happens when it is not subscribed. */
    public void unregister(Context context, InternetStatusListener listener) {
        NetworkStatusMonitor current = monitor;
        if (current != null) {
            synchronized (current.lock) {
                current.listeners.remove(listener);
            }
        }
        if (this.listener == listener) {
            this.listener = null;
            monitor = null;
        }
    }
}
