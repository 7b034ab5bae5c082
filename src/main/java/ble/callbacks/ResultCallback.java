/*
 * Passes each BleError from the BLE adapter straight to a ResultListener's onError. The four
 * switch branches (0, 1, 2 and the default) make the identical call, so any type value gives the
 * same result.
 */
package ble.callbacks;

import com.polidea.multiplatformbleadapter.OnErrorCallback;

import errors.BleError;

import listeners.ResultListener;

public final class ResultCallback implements OnErrorCallback {
    public final int type;
    public final ResultListener listener;

    /**
     * The listener is held for the callback's lifetime and receives every error it is given.
     */
    public ResultCallback(ResultListener resultListener, int i) {
        this.type = i;
        this.listener = resultListener;
    }

    @Override
    public final void a(BleError bleError) {
        switch (this.type) {
            case 0:
                this.listener.onError(bleError);
                return;
            case 1:
                this.listener.onError(bleError);
                return;
            case 2:
                this.listener.onError(bleError);
                return;
            default:
                this.listener.onError(bleError);
                return;
        }
    }
}
