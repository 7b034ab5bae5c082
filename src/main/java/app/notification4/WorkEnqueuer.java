/*
 * Callback that starts enqueueing work for an application context.
 */
package app.notification4;

import android.content.Context;

public interface WorkEnqueuer {
    void beginEnqueueingWork(Context applicationContext, boolean checkNewAlarmPeriod);
}
