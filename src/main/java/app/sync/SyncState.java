package app.sync;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Per-record sync status, with the status its kind of device reports.
 */
public abstract class SyncState
{
    /**
     * The two flags are separate fields; nothing here keeps them mutually exclusive.
     */
    public boolean isReady;
    public boolean isFailed;
    /** Set by each record's state: the device answers, and whether it is being replaced. */
    public boolean isConnected;
    public boolean inReplaceMode;

    /** The states of the records still in use, so that clear() can reach them. */
    private static final Set<SyncState> STATES = Collections.newSetFromMap(new WeakHashMap<SyncState, Boolean>());

    protected SyncState() {
        synchronized (STATES) {
            STATES.add(this);
        }
    }

    /**
     * Drops what is known of the records' sync (a device was deleted from the account): every
     * state is neither ready, failed, connected nor being replaced until its device reports again.
     */
    public static void clear() {
        synchronized (STATES) {
            for (SyncState state : STATES) {
                state.isReady = false;
                state.isFailed = false;
                state.isConnected = false;
                state.inReplaceMode = false;
            }
        }
    }

    /**
     * The status the record's kind reports (a switch's DeviceStatus, a lock's LockStatus...).
     */
    public abstract Object getStatus();
}
