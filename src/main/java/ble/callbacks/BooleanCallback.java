/*
 * Adapts the BLE adapter's success callback to a ResultListener: the value delivered through b is
 * cast to Boolean and handed to onSuccess. Every branch of the type switch takes that same path,
 * so the type value does not change the outcome.
 */
package ble.callbacks;

import com.polidea.multiplatformbleadapter.OnSuccessCallback;

import listeners.ResultListener;

public final class BooleanCallback implements OnSuccessCallback {
    public final int type;
    public final ResultListener listener;

    public BooleanCallback(ResultListener resultListener, int i) {
        this.type = i;
        this.listener = resultListener;
    }

    @Override
    public final void b(Object obj) {
        switch (this.type) {
            case 0:
                // A value that is not a Boolean throws ClassCastException here; null passes the
                // cast and reaches onSuccess as null.
                Boolean bool = (Boolean) obj;
                switch (this.type) {
                    case 0:
                        this.listener.onSuccess(bool);
                        return;
                    default:
                        this.listener.onSuccess(bool);
                        return;
                }
            default:
                bool = (Boolean) obj;
                switch (this.type) {
                    case 0:
                        this.listener.onSuccess(bool);
                        return;
                    default:
                        this.listener.onSuccess(bool);
                        return;
                }
        }
    }
}
