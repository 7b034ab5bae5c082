package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The local end of a binder interface: a transaction for descriptor is checked and handed to
 * dispatchTransaction / onTransact(code, data, reply), which a subclass overrides; system
 * transactions go to Binder.
 */
public abstract class BinderStub extends Binder implements IInterface {
    private final String descriptor;
    /** The family of the interface (2 location, 3 maps, 0 none). */
    public final int kind;

    protected BinderStub(String descriptor, int kind) {
        this.descriptor = descriptor;
        this.kind = kind;
        if (descriptor != null) {
            attachInterface(this, descriptor);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else if (descriptor != null) {
            data.enforceInterface(descriptor);
        }
        return dispatchTransaction(code, data, reply);
    }

    /** Handles one call; false when the code is not one of this interface's. */
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        return onTransact(code, data, reply);
    }

    /** Handles one call; false when the code is not one of this interface's. */
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        return false;
    }
}
