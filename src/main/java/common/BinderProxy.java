package common;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The remote end of a binder interface: wraps the IBinder of the service that implements
 * descriptor.
 */
public abstract class BinderProxy implements IInterface {
    private final IBinder remote;
    public final String descriptor;
    /** The family of the interface (2 location, 3 maps, 0 none). */
    public final int kind;

    protected BinderProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
