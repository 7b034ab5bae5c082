package messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Stand-in for firebase-messaging's background sync task (package-private in the served library,
 * so not reachable through its public API): once the network is back it fetches the messaging
 * token again.
 */
public final class SyncTrigger implements Runnable {
    public final Context context;
    public final FirebaseMessaging messaging;

    public SyncTrigger(Context context, FirebaseMessaging messaging) {
        this.context = context;
        this.messaging = messaging;
    }

    /** True while a network connection is up. */
    public boolean isReady() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @Override
    public void run() {
        messaging.getToken();
    }
}
