package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * One receiver registered with an AnalyticsTracker under one filter. Unregistering sets disabled,
 * so a broadcast already queued for it is not delivered.
 */
public final class ReceiverEntry {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean disabled;

    public ReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
