/*
 * Turns a Z-Wave device's sync state, or a bare DeviceStatus, into the text a device list shows.
 * The first overload picks a status by the state's runtime type and hands it to the second, which
 * reads localized strings through the app context.
 */
package app.devicetype;

import android.content.Context;

import app.context.AppContext;
import app.status.DeviceStatus;
import app.sync.SyncState;
import app.zwave.lock.ZwaveLockState;
import app.zwave8.ZwaveSwitchState;
import zwave.device.ZwaveThermostatState;

import com.honeywell.android.lyric.R;

/**
 * Text for a Z-Wave device's sync state, as the device lists show it.
 */
public final class DeviceTypeUtils {

    private DeviceTypeUtils() {
    }

    /**
     * Switches and thermostats read on, off or offline; a lock reads its lock status.
     */
    public static String getDisplayString(SyncState state) {
        // Switch and thermostat states are checked before lock states.
        if (state instanceof ZwaveSwitchState) {
            return getDisplayString(((ZwaveSwitchState) state).getStatus());
        }
        if (state instanceof ZwaveThermostatState) {
            return getDisplayString(((ZwaveThermostatState) state).getStatus());
        }
        if (state instanceof ZwaveLockState) {
            // A lock's status is turned into text with String.valueOf, so a null status reads
            // "null".
            return String.valueOf(((ZwaveLockState) state).getStatus());
        }
        // Any other state, including null, reads Unknown when connected and offline otherwise.
        return getDisplayString(state != null && state.isConnected ? DeviceStatus.Unknown : DeviceStatus.Offline);
    }

    public static String getDisplayString(DeviceStatus status) {
        final Context context = AppContext.INSTANCE.getContext();
        if (status == DeviceStatus.On) {
            return context.getString(R.string.switch_status_on);
        }
        if (status == DeviceStatus.Off) {
            return context.getString(R.string.switch_status_off);
        }
        if (status == DeviceStatus.Offline) {
            return context.getString(R.string.switch_status_offline);
        }
        // Unknown and any other status fall back to String.valueOf, and a null status gives
        // "null".
        return String.valueOf(status);
    }
}
