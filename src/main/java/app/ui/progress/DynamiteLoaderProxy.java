/*
 * Client-side binder proxy for the remote interface named in the constructor. Each method writes
 * its arguments into a request parcel and sends it with its own transaction code. It then reads
 * one strong binder from the reply and wraps it as an IObjectWrapper. The write order and code of
 * each method must match what the remote side reads, and a null binder in the reply gives a null
 * result.
 */
package app.ui.progress;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import common.BinderProxy;

public final class DynamiteLoaderProxy extends BinderProxy {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 1);
    }

    public final IObjectWrapper loadModule(IObjectWrapper wrapper, String str, int i) throws RemoteException {
        Parcel request = obtainParcel();
        // A null wrapper is sent as a null binder, so callers may pass null.
        request.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
        request.writeString(str);
        request.writeInt(i);
        // Code 2 selects this load call, while the other methods use 8, 4 and 7.
        Parcel reply = transactForResult(request, 2);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it, since a recycled
        // parcel must not be read.
        reply.recycle();
        return result;
    }

    public final IObjectWrapper loadModuleWithFallback(IObjectWrapper wrapper, String str, int i, IObjectWrapper extraWrapper) throws RemoteException {
        Parcel request = obtainParcel();
        request.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
        request.writeString(str);
        request.writeInt(i);
        // Same arguments as loadModule plus a second wrapper written last, sent with code 8.
        request.writeStrongBinder(extraWrapper == null ? null : extraWrapper.asBinder());
        Parcel reply = transactForResult(request, 8);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper createModule(IObjectWrapper wrapper, String str, int i) throws RemoteException {
        Parcel request = obtainParcel();
        request.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
        request.writeString(str);
        request.writeInt(i);
        Parcel reply = transactForResult(request, 4);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper createModuleWithTimestamp(IObjectWrapper wrapper, String str, boolean z, long j) throws RemoteException {
        Parcel request = obtainParcel();
        request.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
        request.writeString(str);
        // The boolean is sent as the int 1 or 0, followed by the long, in the order the remote
        // side reads them.
        request.writeInt(z ? 1 : 0);
        request.writeLong(j);
        Parcel reply = transactForResult(request, 7);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
