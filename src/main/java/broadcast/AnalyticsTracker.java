/*
 * Keeps each registered receiver with its filters in one map, and queues matching intents for
 * delivery on the main looper. Both collections are changed only while holding lock. Each
 * registerReceiver call adds one entry, so a receiver registered under two filters can match one
 * broadcast twice. unregisterReceiver drops the receiver's entries and marks each one disabled,
 * because records already in pending still refer to them. sendBroadcast posts message 1 only when
 * none is waiting, so quick successive sends add records without adding messages.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.internal.measurement.TaggedPair;

import java.util.ArrayList;
import java.util.HashMap;

import app.dispatch2.TaggedHandler;

/**
 * Broadcasts within the app. sendBroadcast queues one record (e the Intent, f the matching
 * receivers) and asks the main-looper TaggedHandler (kind 1) to deliver the queue.
 */
public final class AnalyticsTracker {
    public final Context context;
    public final Object lock = new Object();
    public final ArrayList<TaggedPair> pending = new ArrayList<>();
    private final HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>> receivers = new HashMap<>();
    private final TaggedHandler handler;

    public AnalyticsTracker(Context context) {
        this.context = context;
        this.handler = new TaggedHandler(this, context.getMainLooper(), 1);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (lock) {
            ArrayList<ReceiverEntry> entries = receivers.get(receiver);
            // The receiver's first registration creates its list; later registrations add more
            // filters to that list.
            if (entries == null) {
                entries = new ArrayList<>();
                receivers.put(receiver, entries);
            }
            entries.add(new ReceiverEntry(filter, receiver));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (lock) {
            ArrayList<ReceiverEntry> entries = receivers.remove(receiver);
            if (entries != null) {
                for (ReceiverEntry entry : entries) {
                    entry.disabled = true;
                }
            }
        }
    }

    /** True when at least one registered receiver's filter matched, so the intent was queued. */
    public boolean sendBroadcast(Intent intent) {
        synchronized (lock) {
            ArrayList<ReceiverEntry> matched = new ArrayList<>();
            for (ArrayList<ReceiverEntry> entries : receivers.values()) {
                for (ReceiverEntry entry : entries) {
                    // IntentFilter.match returns a negative code for any mismatch, so the >= 0
                    // test keeps only matching entries; the final string is only a log tag.
                    if (entry.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
                            intent.getScheme(), intent.getData(), intent.getCategories(), "AnalyticsTracker") >= 0) {
                        matched.add(entry);
                    }
                }
            }
            // If nothing matched, no record is queued and no message is sent.
            if (matched.isEmpty()) {
                return false;
            }
            pending.add(new TaggedPair(intent, matched));
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
            return true;
        }
    }
}
