/*
 * Relays a BleError from the BLE adapter to a ResultListener by calling its onError with the error
 * object as received. Both branches of the type switch do this, so type has no effect on the
 * result.
 */
package ble.callbacks;

import com.polidea.multiplatformbleadapter.OnErrorCallback;

import errors.BleError;

import listeners.ResultListener;

public final class ResultRelay implements OnErrorCallback {
    public final int type;
    public final ResultListener listener;

    public ResultRelay(ResultListener resultListener, int i) {
        this.type = i;
        this.listener = resultListener;
    }

    @Override
    public final void a(BleError bleError) {
        switch (this.type) {
            case 0:
                this.listener.onError(bleError);
                return;
            default:
                this.listener.onError(bleError);
                return;
        }
    }
}
