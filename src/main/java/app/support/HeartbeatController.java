/*
 * Gates heartbeat work on user readiness and hands it to the executor as HeartbeatTask jobs.
 * getHeartbeats runs action 0, which drains and encodes the stored heartbeats, and flush runs
 * action 1, which records a new one. Both jobs lock on this controller, so collecting and
 * recording on the same controller cannot interleave.
 */
package app.support;

import android.content.Context;

import app.tasks.Task2;

import java.util.Set;
import java.util.concurrent.Executor;


import inject.InstanceProvider;

import storage.HeartbeatStoreProvider;

import userstate.UserState;

public final class HeartbeatController implements HeartbeatSource, HeartbeatFlusher {
    public final Context context;
    public final Executor executor;
    public final InstanceProvider heartbeatStore;
    public final Set keys;
    public final InstanceProvider infoStore;

    public HeartbeatController(Context context, String str, Set set, InstanceProvider infoStoreProvider, Executor executor) {
        this.heartbeatStore = new HeartbeatStoreProvider(context, str);
        this.keys = set;
        this.executor = executor;
        this.infoStore = infoStoreProvider;
        this.context = context;
    }

    public Task2 getHeartbeats() {
        // Until the user is ready, callers get an empty string instead of a task that would touch
        // the store.
        if (!UserState.isReady(this.context)) {
            return Task2.resolved("");
        }
        return Task2.runAsync(this.executor, new HeartbeatTask(this, 0));
    }

    public void flush() {
        // Nothing is recorded when no keys were registered or the user is not ready.
        if (this.keys.size() <= 0) {
            Task2.resolved(null);
        } else if (!UserState.isReady(this.context)) {
            Task2.resolved(null);
        } else {
            Task2.runAsync(this.executor, new HeartbeatTask(this, 1));
        }
    }
}
