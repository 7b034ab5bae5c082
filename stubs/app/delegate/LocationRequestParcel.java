// Stand-in for Play services location's request-update parcel (a safe-parcelable internal, not served by any
// registry), written from its callers (app/core/MessengerIpcClient builds it, GoogleLocationManagerServiceProxy
// sends it).
package app.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One change to the location updates of a listener: the operation, the listener being replaced, the new
 * listener, two further binders the service may call back, and the listener's id.
 */
public final class LocationRequestParcel implements Parcelable {
    public final int operation;
    public final Object previousListener;
    public final Object listener;
    public final Object callback;
    public final Object extra;
    public final String listenerId;

    public LocationRequestParcel(int operation, Object previousListener, Object listener, Object callback, Object extra, String listenerId) {
        this.operation = operation;
        this.previousListener = previousListener;
        this.listener = listener;
        this.callback = callback;
        this.extra = extra;
        this.listenerId = listenerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operation);
        dest.writeStrongBinder(binderOf(previousListener));
        dest.writeStrongBinder(binderOf(listener));
        dest.writeStrongBinder(binderOf(callback));
        dest.writeStrongBinder(binderOf(extra));
        dest.writeString(listenerId);
    }

    static IBinder binderOf(Object value) {
        if (value instanceof IBinder) {
            return (IBinder) value;
        }
        return value instanceof IInterface ? ((IInterface) value).asBinder() : null;
    }
}
