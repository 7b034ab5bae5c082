package app.ui.progress;

import android.os.IBinder;
import android.os.Parcel;

import l5.b_2;
import l5.d_2;
import s5.a_2;

/**
 * Binder client. Each method writes its arguments in the order the remote side reads them, then
 * sends a numbered transaction code.
 */
public final class DynamiteLoaderProxy extends q5.a_2 {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 1);
    }

    public final b_2 loadModule(d_2 wrapper, String str, int i) {
        Parcel request = D();
        a_2.c(request, wrapper);
        request.writeString(str);
        request.writeInt(i);
        // Codes 2, 4, 7 and 8 select different remote methods. Each must stay paired with its own
        // argument layout.
        Parcel reply = B(request, 2);
        // The reply is recycled only after the binder is read from it.
        b_2 result = d_2.C(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final b_2 loadModuleWithFallback(d_2 wrapper, String str, int i, d_2 extraWrapper) {
        Parcel request = D();
        a_2.c(request, wrapper);
        request.writeString(str);
        request.writeInt(i);
        a_2.c(request, extraWrapper);
        Parcel reply = B(request, 8);
        b_2 result = d_2.C(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final b_2 createModule(d_2 wrapper, String str, int i) {
        Parcel request = D();
        a_2.c(request, wrapper);
        request.writeString(str);
        request.writeInt(i);
        Parcel reply = B(request, 4);
        b_2 result = d_2.C(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final b_2 createModuleWithTimestamp(d_2 wrapper, String str, boolean z, long j) {
        Parcel request = D();
        a_2.c(request, wrapper);
        request.writeString(str);
        // The boolean is sent as an int, 1 or 0.
        request.writeInt(z ? 1 : 0);
        request.writeLong(j);
        Parcel reply = B(request, 7);
        b_2 result = d_2.C(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
