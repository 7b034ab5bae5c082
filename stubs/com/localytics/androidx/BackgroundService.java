// Stand-in for the analytics SDK's internal BackgroundService (the work that Flags.scheduleTask enqueues).
package com.localytics.androidx;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/** Scheduled SDK work, run once the network is up: it starts an upload pass of the silos. */
public final class BackgroundService extends Worker {
    public BackgroundService(@NonNull Context context, @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (LocalyticsManager.instance.handlers == null) {
            // The SDK is not integrated in this process yet: nothing to run.
            return Result.success();
        }
        LocalyticsManager.instance.flushUploads();
        return Result.success();
    }
}
