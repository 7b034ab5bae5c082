// Stand-in for Play services' internal binder proxy base (play-services-basement's obfuscated internals, not public
// API), written from app/ui/progress/DynamiteLoaderProxy and DynamiteLoaderV2Proxy, which extend it.
package q5;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a remote interface over its binder: D() starts a request with the interface token, B(request,
 * code) sends it and returns the reply once the remote side's exception, if any, has been thrown (a
 * failed transaction comes out as a RuntimeException carrying the RemoteException).
 */
public abstract class a_2 implements IInterface {
    private final IBinder remote;
    private final String descriptor;
    /** The proxy's kind, as the subclass passes it. */
    public final int kind;

    protected a_2(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel D() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    protected final Parcel B(Parcel request, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } catch (RemoteException e) {
            reply.recycle();
            throw new RuntimeException(e);
        } finally {
            request.recycle();
        }
    }
}
