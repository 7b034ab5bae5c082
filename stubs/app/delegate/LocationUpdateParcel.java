// Stand-in for Play services location's location-update parcel (a safe-parcelable internal, not served by any
// registry), written from its callers (app/core/MessengerIpcClient builds it, GoogleLocationManagerServiceProxy
// sends it).
package app.delegate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One location-update call: the operation, the request settings, the listeners and callbacks the service
 * reports to, and the listener's id.
 */
public final class LocationUpdateParcel implements Parcelable {
    public final int operation;
    public final Parcelable settings;
    public final Object pendingListener;
    public final Object listener;
    public final Object pendingIntent;
    public final Object callback;
    public final String listenerId;

    public LocationUpdateParcel(int operation, Parcelable settings, Object pendingListener, Object listener, Object pendingIntent, Object callback, String listenerId) {
        this.operation = operation;
        this.settings = settings;
        this.pendingListener = pendingListener;
        this.listener = listener;
        this.pendingIntent = pendingIntent;
        this.callback = callback;
        this.listenerId = listenerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operation);
        dest.writeParcelable(settings, flags);
        dest.writeStrongBinder(LocationRequestParcel.binderOf(pendingListener));
        dest.writeStrongBinder(LocationRequestParcel.binderOf(listener));
        dest.writeParcelable(pendingIntent instanceof Parcelable ? (Parcelable) pendingIntent : null, flags);
        dest.writeStrongBinder(LocationRequestParcel.binderOf(callback));
        dest.writeString(listenerId);
    }
}
