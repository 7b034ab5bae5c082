/*
 * Forwards each BleError raised by the BLE adapter, unchanged, to the stored ResultListener's
 * onError. Case 0 and the default branch make the same call, so the type value does not alter
 * behaviour.
 */
package ble.callbacks;

import com.polidea.multiplatformbleadapter.OnErrorCallback;

import errors.BleError;

import listeners.ResultListener;

public final class ResultForwarder implements OnErrorCallback {
    public final int type;
    public final ResultListener listener;

    public ResultForwarder(ResultListener resultListener, int i) {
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
