/*
 * Routes BLE adapter errors for MTU and RSSI requests, with the type chosen at construction
 * deciding how owner and target are read. Types 0 and 2 log the error, then report the code,
 * reason and JSON through target as an ErrorListener. Type 1 and any other value pass the BleError
 * unchanged to target as a ResultListener.
 */
package ble.callbacks;

import android.util.Log;

import com.localytics.androidx.JsonConverters;
import com.polidea.multiplatformbleadapter.OnErrorCallback;

import errors.BleError;

import listeners.ResultListener;

import reporting.ErrorListener;

public final class MtuRssiErrorCallback implements OnErrorCallback {
    public final int type;
    public final CoachMarkCallback owner;
    public final Object target;

    /**
     * Preconditions: for type 0 the owner must be a MtuHolder and for type 2 a Campaign2, and
     * target must match the interface its type casts to. Otherwise the callback throws
     * ClassCastException when an error arrives.
     */
    public MtuRssiErrorCallback(CoachMarkCallback coachMarkCallback, Object obj, int i) {
        this.type = i;
        this.owner = coachMarkCallback;
        this.target = obj;
    }

    @Override
    public final void a(BleError bleError) {
        int i2;
        switch (this.type) {
            case 0: {
                Log.e("n40.x", "MTU request error " + bleError.reason + "  " + bleError.details);
                ErrorListener listener = (ErrorListener) this.target;
                i2 = bleError.errorCode.code;
                String valueOf = String.valueOf(i2);
                // null check on the converter
                ((MtuHolder) this.owner).errorConverter.getClass();
                listener.error(valueOf, bleError.reason, JsonConverters.errorToJsonString(bleError));
                return;
            }
            case 1:
                ((ResultListener) this.target).onError(bleError);
                return;
            case 2: {
                Log.e("n40.y", "RSSI error " + bleError.reason + "  " + bleError.details);
                ErrorListener listener = (ErrorListener) this.target;
                i2 = bleError.errorCode.code;
                String valueOf = String.valueOf(i2);
                ((Campaign2) this.owner).errorConverter.getClass();
                listener.error(valueOf, bleError.reason, JsonConverters.errorToJsonString(bleError));
                return;
            }
            default:
                ((ResultListener) this.target).onError(bleError);
                return;
        }
    }
}
