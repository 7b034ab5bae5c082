package app.sync;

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

    /**
     * The status the record's kind reports (a switch's DeviceStatus, a lock's LockStatus...).
     */
    public abstract Object getStatus();
}
