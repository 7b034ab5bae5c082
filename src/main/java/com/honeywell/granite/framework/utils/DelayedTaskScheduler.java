package com.honeywell.granite.framework.utils;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchTask;

import java.util.HashMap;

/**
 * Posts keyed tasks to the main thread after a delay and lets them be cancelled by key.
 */
public final class DelayedTaskScheduler {
    /**
     * Keyed by action, so cancel can remove the exact runnable that was posted.
     */
    public final HashMap pending = new HashMap();
    public Handler handler;
    public HandlerCompleteListener listener;

    public DelayedTaskScheduler(HandlerCompleteListener listener) {
        // Bound to the main looper, so tasks run on the UI thread whichever thread schedules them.
        handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    /**
     * Scheduling the same action twice replaces the map entry and removes the earlier post.
     */
    public final void schedule(int delay, String action) {
        Runnable task = new DispatchTask(this, 17, action);
        Object previous = pending.put(action, task);
        if (previous != null) {
            handler.removeCallbacks((Runnable) previous);
        }
        handler.postDelayed(task, delay);
    }

    public final void cancel(String action) {
        if (pending.get(action) != null) {
            handler.removeCallbacks(((Runnable) pending.get(action)));
            pending.remove(action);
        }
    }

    public final void cancelAll() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        pending.clear();
    }
}
