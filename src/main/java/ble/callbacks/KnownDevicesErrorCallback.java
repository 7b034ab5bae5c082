/*
 * Handles a failed known-devices lookup from the BLE adapter: it logs the reason and details at
 * error level, then sends the numeric error code as a string, the reason, and a JSON form of the
 * error to an ErrorListener. Both switch branches do the same work.
 */
package ble.callbacks;

import app.geo.ErrorListenerImpl;

import android.util.Log;

import com.localytics.androidx.JsonConverters;
import com.polidea.multiplatformbleadapter.OnErrorCallback;

import errors.BleError;

import reporting.ErrorListener;

public final class KnownDevicesErrorCallback implements OnErrorCallback {
    public final int type;
    public final KnownDevicesHolder holder;
    public final ErrorListener reporter;

    public KnownDevicesErrorCallback(KnownDevicesHolder knownDevicesHolder, ErrorListenerImpl errorReporter, int i) {
        this.type = i;
        this.holder = knownDevicesHolder;
        this.reporter = errorReporter;
    }

    @Override
    public final void a(BleError bleError) {
        int i;
        switch (this.type) {
            case 0:
                // The log call comes first, so the message still appears if the converter or
                // reporter dereference below throws.
                Log.e("n40.r", "Get known devices error " + bleError.reason + "  " + bleError.details);
                i = bleError.errorCode.code;
                // The int code is turned into text, so a code of 5 reaches the reporter as "5" in
                // its first argument.
                String valueOf = String.valueOf(i);
                // null check on the converter
                this.holder.errorConverter.getClass();
                this.reporter.error(valueOf, bleError.reason, JsonConverters.errorToJsonString(bleError));
                return;
            default:
                Log.e("n40.r", "Get known devices error " + bleError.reason + "  " + bleError.details);
                i = bleError.errorCode.code;
                String valueOf2 = String.valueOf(i);
                this.holder.errorConverter.getClass();
                this.reporter.error(valueOf2, bleError.reason, JsonConverters.errorToJsonString(bleError));
                return;
        }
    }
}
