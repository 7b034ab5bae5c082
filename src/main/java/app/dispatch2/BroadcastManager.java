package app.dispatch2;

import android.content.Context;

/**
 * The context a BaseReceiverHolder registers its broadcast receiver with (the application's,
 * so that a holder outlives the screen that made it).
 */
public final class BroadcastManager {
    public final Context context;

    public BroadcastManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }
}
