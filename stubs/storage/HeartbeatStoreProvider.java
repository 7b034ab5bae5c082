// Stand-in for firebase-common's lazy heartbeat-storage provider (firebase-common 20.1 and later; not in the served
// 20.0.0), written from app/support/HeartbeatController, which creates one per context and store name.
package storage;

import android.content.Context;

import app.support.HeartbeatStore;
import inject.InstanceProvider;

/** Creates the heartbeat store on first use and returns the same one after. */
public final class HeartbeatStoreProvider implements InstanceProvider {
    private final Context context;
    private final String name;
    private HeartbeatStore store;

    public HeartbeatStoreProvider(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public synchronized Object get() {
        if (store == null) {
            store = new HeartbeatStore(context, name);
        }
        return store;
    }
}
