/*
 * Binder proxy for the V2 loader interface named in the constructor. Both methods send the same
 * four arguments: wrapper binder, string, int and second wrapper binder. They differ only in
 * transaction code, 2 or 3, and read one strong binder from the reply as an IObjectWrapper. A null
 * wrapper is sent as a null binder, and a null binder in the reply gives a null result.
 */
package app.ui.progress;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import common.BinderProxy;

public final class DynamiteLoaderV2Proxy extends BinderProxy {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
    }

    public final IObjectWrapper loadModule(IObjectWrapper wrapper, String str, int i, IObjectWrapper extraWrapper) throws RemoteException {
        Parcel request = obtainParcel();
        request.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
        request.writeString(str);
        request.writeInt(i);
        request.writeStrongBinder(extraWrapper == null ? null : extraWrapper.asBinder());
        Parcel reply = transactForResult(request, 2);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper loadModuleWithLocal(IObjectWrapper wrapper, String str, int i, IObjectWrapper extraWrapper) throws RemoteException {
        Parcel request = obtainParcel();
        request.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
        request.writeString(str);
        request.writeInt(i);
        request.writeStrongBinder(extraWrapper == null ? null : extraWrapper.asBinder());
        // Code 3 alone separates this call from loadModule, so swapping the codes would invoke the
        // other remote method with identical arguments.
        Parcel reply = transactForResult(request, 3);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
