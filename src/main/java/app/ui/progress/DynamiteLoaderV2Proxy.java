package app.ui.progress;

import android.os.IBinder;
import android.os.Parcel;

import l5.b_2;
import l5.d_2;
import s5.a_2;

/**
 * Uses the same argument layout as the first proxy's fallback call, but under a different
 * interface descriptor.
 */
public final class DynamiteLoaderV2Proxy extends q5.a_2 {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
    }

    public final b_2 loadModule(d_2 wrapper, String str, int i, d_2 extraWrapper) {
        Parcel request = D();
        a_2.c(request, wrapper);
        request.writeString(str);
        request.writeInt(i);
        a_2.c(request, extraWrapper);
        Parcel reply = B(request, 2);
        b_2 result = d_2.C(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final b_2 loadModuleWithLocal(d_2 wrapper, String str, int i, d_2 extraWrapper) {
        Parcel request = D();
        a_2.c(request, wrapper);
        request.writeString(str);
        request.writeInt(i);
        a_2.c(request, extraWrapper);
        // Only code 3 separates this from loadModule, which sends code 2.
        Parcel reply = B(request, 3);
        b_2 result = d_2.C(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
