/*
 * Turns a BleError from the BLE adapter into a call on an ErrorListener with three strings: the
 * error code, the reason, and the error serialized to JSON by JsonConverters. The holder is read
 * only to touch its errorConverter before reporting, so a null holder or converter stops the
 * report with a NullPointerException. Types 0, 1 and 2 format the numeric code, and any other type
 * formats the errorCode object itself.
 */
package ble.callbacks;

import app.geo.ErrorListenerImpl;

import com.localytics.androidx.JsonConverters;
import com.polidea.multiplatformbleadapter.OnErrorCallback;

import errors.BleError;

import reporting.ErrorListener;

public final class ErrorCallback implements OnErrorCallback {
    public final int type;
    public final DeviceType2 holder;
    public final ErrorListener reporter;

    public ErrorCallback(DeviceType2 deviceType2, ErrorListenerImpl errorReporter, int i) {
        this.type = i;
        this.holder = deviceType2;
        this.reporter = errorReporter;
    }

    @Override
    public final void a(BleError bleError) {
        int i2;
        switch (this.type) {
            case 0: {
                i2 = bleError.errorCode.code;
                String valueOf = String.valueOf(i2);
                // null check on the converter
                this.holder.errorConverter.getClass();
                this.reporter.error(valueOf, bleError.reason, JsonConverters.errorToJsonString(bleError));
                return;
            }
            case 1: {
                i2 = bleError.errorCode.code;
                String valueOf = String.valueOf(i2);
                this.holder.errorConverter.getClass();
                this.reporter.error(valueOf, bleError.reason, JsonConverters.errorToJsonString(bleError));
                return;
            }
            case 2: {
                i2 = bleError.errorCode.code;
                String valueOf = String.valueOf(i2);
                this.holder.errorConverter.getClass();
                this.reporter.error(valueOf, bleError.reason, JsonConverters.errorToJsonString(bleError));
                return;
            }
            default: {
                // Unlike the numbered cases, this passes the errorCode object to String.valueOf,
                // giving its toString text (or "null" when it is null) rather than its code field.
                String valueOf2 = String.valueOf(bleError.errorCode);
                this.holder.errorConverter.getClass();
                this.reporter.error(valueOf2, bleError.reason, JsonConverters.errorToJsonString(bleError));
                return;
            }
        }
    }
}
