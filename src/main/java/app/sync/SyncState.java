package app.sync;

import app.device.DeviceFamily;

/**
 * Per-record sync status with the device family it belongs to.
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
     * Retrieves DeviceFamily.
     * @return DeviceFamily
     */
    public abstract DeviceFamily getDeviceFamily();
}
