// Stand-in for the Play services iid MessengerCompat (com.google.android.gms.iid, not served by any registry), written from
// app/core/MessengerIpcClient, which wraps a binder whose descriptor is "com.google.android.gms.iid.IMessengerCompat".
package ipc;

import android.os.IBinder;

/** The peer's binder, held for the messages sent to it. */
public final class CompatMessenger {
    public final IBinder binder;

    public CompatMessenger(IBinder binder) {
        this.binder = binder;
    }
}
