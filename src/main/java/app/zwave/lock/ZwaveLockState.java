/*
 * Snapshot of a Z-Wave lock. getStatus reduces the connection flag and lock command to Offline,
 * LOCK or UNLOCK. formatLastStatusChange parses the stored timestamp, moves it into the lock's
 * time zone and formats it, all through FeatureFlags helpers.
 */
package app.zwave.lock;

import app.device.LockStatus;
import app.sync.SyncState;
import app.features.FeatureFlags;

import devicelock.LockCommand;

import java.util.Date;

final public class ZwaveLockState extends SyncState {

    public ZwaveLockState(boolean isConnected, boolean isJammed, boolean isReplaceMode, LockCommand value,
                          String lastStatusChange, String timeZone) {
        // isConnected and inReplaceMode are fields declared in SyncState and are set here.
        this.isConnected = isConnected;
        this.inReplaceMode = isReplaceMode;
        this.mTimeZone = timeZone;
        this.jammed = isJammed;
        this.lockValue = value;
        this.lastStatusChange = lastStatusChange;
    }

    public final boolean jammed;
    public final LockCommand lockValue;
    public final String lastStatusChange;

    @Override
    public LockStatus getStatus() {
        // Not connected gives Offline whatever the lock value or jam flag is.
        if (isConnected) {
            // Only LockCommand.Lock gives LOCK. Any other value, including null, gives UNLOCK
            // while connected.
            if (lockValue == LockCommand.Lock) {
                return LockStatus.LOCK;
            }
            return LockStatus.UNLOCK;
        }
        return LockStatus.Offline;
    }

    public String formatLastStatusChange() {
        if (lastStatusChange != null) {
            Date date = FeatureFlags.parseDate(lastStatusChange);
            Date outDate = FeatureFlags.toTimeZone(date, mTimeZone);
            // Returns null when there is no timestamp or when conversion yields no date.
            if (outDate != null) {
                return FeatureFlags.formatTime(mTimeZone, outDate);
            }
        }
        return null;
    }

    public final String mTimeZone;

    @Override
    public String toString() {
        // The labels "isJammed" and "value" print the jammed and lockValue fields.
        return "ZwaveLockStateValue{" +
                "isConnected=" + isConnected +
                ", inReplaceMode=" + inReplaceMode +
                ", isJammed=" + jammed +
                ", mTimeZone='" + mTimeZone + '\'' +
                ", value=" + lockValue +
                ", lastStatusChange='" + lastStatusChange + '\'' +
                '}';
    }
}
