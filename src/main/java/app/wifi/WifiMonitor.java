/*
 * Holds a second Wi-Fi event receiver, tracked in its own receivers list, and can unregister it.
 * Nothing in this class adds to that list, so unregister acts only after some other caller has
 * listed and registered the receiver.
 */
package app.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.dispatch2.EventReceiver;

import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;

import support.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class WifiMonitor {
    public static final int CLASS_INIT = 0;
    public final Context context;
    public final ArrayList receivers = new ArrayList();
    public final WifiReachabilityManager reachability;
    public EventReceiver receiver;
    public List pending;
    public final WifiManager wifiManager;

    public WifiMonitor(Context context, WifiReachabilityManager wifiReachabilityManager) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService("wifi");
        this.reachability = wifiReachabilityManager;
        this.receiver = new EventReceiver(7, this);
    }

    /**
     * Tests membership in the local list and logs the answer at debug level.
     */
    public final boolean isRegistered(EventReceiver eventReceiver) {
        boolean contains = this.receivers.contains(eventReceiver);
        Preconditions.debug(WifiMonitor.class.getSimpleName(), "is receiver " + eventReceiver + " registered? " + contains);
        return contains;
    }

    /**
     * Does nothing unless the receiver is listed. When it is listed, it is removed from the list
     * and unregistered from the context.
     */
    public final void unregister() {
        if (isRegistered(this.receiver)) {
            EventReceiver eventReceiver = this.receiver;
            if (isRegistered(eventReceiver)) {
                this.receivers.remove(eventReceiver);
                // Android's unregisterReceiver throws IllegalArgumentException for a receiver that
                // is not registered, which the list check above avoids.
                this.context.unregisterReceiver(eventReceiver);
                Preconditions.debug("d", "unregistered receiver: " + eventReceiver);
            }
        }
    }
}
