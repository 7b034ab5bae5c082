/*
 * Holds the current network state and a set of listeners, and registers a callback for network
 * changes when it is built. Each status change is sent to a copy of the listeners taken under a
 * lock.
 */
package app.network3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.HashSet;

public final class NetworkStatusMonitor {
    // --------------------------------- Variables
    public final Object lock = new Object();
    public NetworkState state;
    public final HashSet listeners = new HashSet<InternetStatusListener>();
    // --------------------------------- Init
    public NetworkStatusMonitor(Context context, InternetStatusListener listener, NetworkState state) {
        // The starting state decides whether the first callback result notifies. For example, a
        // monitor that starts at WIFI_INTERNET stays silent on a first report that finds internet.
        this.state = state;
        synchronized (lock) {
            listeners.add(listener);
        }
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registration comes last, after the first listener is in the set, so a callback that
        // fires right away already reaches it.
        manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new NetworkStateCallback(this, manager));
    }
    // --------------------------------- callback
    public static void notifyListeners(NetworkStatusMonitor monitor, InternetStatus status) {
        // Copying under the lock and calling outside it means the lock is not held while a
        // listener runs, and a listener that changes the set does not disturb the loop.
        final ArrayList<InternetStatusListener> snapshotListeners = new ArrayList<>();

        synchronized (monitor.lock) {
            if (monitor.listeners != null) {
                snapshotListeners.addAll(monitor.listeners);
            }
        }

        for (InternetStatusListener listener : snapshotListeners) {
            listener.onInternetStatusChanged(status);
        }
    }
}
