/*
 * Holds a Z-Wave switch's reported level, its connection and replace-mode flags, and the raw time
 * and time zone of its last status change. getStatus turns the connection flag and level into On,
 * Off or Offline. localStatusTime renders the last change in the device's zone through
 * FeatureFlags parsing, conversion and formatting helpers.
 */
package app.zwave8;

import java.util.Date;

import app.diy3.JsonUtils;
import app.status.DeviceStatus;
import app.sync.SyncState;
import app.features.FeatureFlags;

public final class ZwaveSwitchState extends SyncState {
    public final String timeZone;
    public final String lastStatusChange;
    public final int value;

    public ZwaveSwitchState(int value, String nowStr, String thisTimeZoneId, boolean isConnected2, boolean inReplaceMode2) {
        this.value = value;
        this.lastStatusChange = nowStr;
        this.timeZone = thisTimeZoneId;
        this.isConnected = isConnected2;
        this.inReplaceMode = inReplaceMode2;
    }

    @Override
    public final DeviceStatus getStatus() {
        // Connection is checked first, so a disconnected switch is Offline whatever its value;
        // when connected, any value of 1 or more is On, for example 99 gives On and 0 gives Off.
        if (this.isConnected) {
            if (this.value >= 1) {
                return DeviceStatus.On;
            }
            return DeviceStatus.Off;
        }
        return DeviceStatus.Offline;
    }

    // last status change, converted to and formatted for the device's time zone
    public final String localStatusTime() {
        String str = this.lastStatusChange;

        // Returns null when no change time was recorded; below, a null result from the zone
        // conversion also yields null.
        if (str == null) {
            return null;
        }

        Date parseDeviceTime = FeatureFlags.parseDate(str);
        Date localTime = FeatureFlags.toTimeZone(parseDeviceTime, this.timeZone);
        if (localTime == null) {
            return null;
        }
        return FeatureFlags.formatTime(this.timeZone, localTime);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ZwaveSwitchStateValue{isConnected=");
        sb.append(this.isConnected);
        sb.append(", inReplaceMode=");
        sb.append(this.inReplaceMode);
        sb.append(", mTimeZone='");
        sb.append(this.timeZone);
        sb.append("', value=");
        sb.append(this.value);
        sb.append(", lastStatusChange='");
        return JsonUtils.appendAndBuild(sb, this.lastStatusChange, "'}");
    }
}
