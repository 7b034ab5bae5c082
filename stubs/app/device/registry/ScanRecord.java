// Stand-in for the device entry/session registry internals that DispatchRunnable kinds 14/15 reach (their library is not
// served by any registry; no caller in the tree creates these kinds): plain holders written from those two kinds.
package app.device.registry;

import app.device.entries.DeviceEntry;
import app.device.entries.DeviceSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The entries found so far (pending until attached, then active), their sessions by key, and who hears of them. */
public class ScanRecord {
    public interface EntryListener {
        void onEntry(DeviceEntry entry);
    }

    public final List<DeviceEntry> pendingEntries = new ArrayList<>();
    public final Set<DeviceEntry> activeEntries = new LinkedHashSet<>();
    public final Map<String, DeviceSession> sessionsByKey = new HashMap<>();
    private final List<EntryListener> listeners = new ArrayList<>();

    public synchronized void addListener(EntryListener listener) {
        listeners.add(listener);
    }

    /** Tells every listener about the entry. */
    public void notifyEntry(DeviceEntry entry) {
        List<EntryListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (EntryListener listener : copy) {
            listener.onEntry(entry);
        }
    }
}
