/*
 * Forwards each BleError from the BLE adapter to the ClipRowHolder's reportError along with the
 * stored ErrorListener, leaving formatting and reporting to that method. The type value is kept,
 * but every branch makes the same call.
 */
package ble.callbacks;

import app.geo.ErrorListenerImpl;

import com.polidea.multiplatformbleadapter.OnErrorCallback;

import errors.BleError;

import reporting.ErrorListener;

public final class ErrorDispatchCallback implements OnErrorCallback {
    public final int type;
    public final ClipRowHolder dispatcher;
    public final ErrorListener reporter;

    /**
     * The reporter is fixed per callback and passed on unchanged with each error.
     */
    public ErrorDispatchCallback(ClipRowHolder clipRowHolder, ErrorListenerImpl errorReporter, int i) {
        this.type = i;
        this.dispatcher = clipRowHolder;
        this.reporter = errorReporter;
    }

    @Override
    public final void a(BleError bleError) {
        switch (this.type) {
            case 0:
                this.dispatcher.reportError(this.reporter, bleError);
                return;
            default:
                this.dispatcher.reportError(this.reporter, bleError);
                return;
        }
    }
}
