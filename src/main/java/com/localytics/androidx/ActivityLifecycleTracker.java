/*
 * Tracks whether the app is in the foreground by counting started activities in
 * LocalyticsManager's static activityCount. onActivityStarted raises the count and
 * onActivityStopped lowers it, never below zero. When trackingEnabled is set, the step up from
 * zero calls ManifestUtils.onAppForeground and upload, and the step back to zero calls
 * onAppBackground and upload. Resume passes the activity and its intent to ManifestUtils, and
 * pause runs a manager task on the main thread. Each step up from zero also records a timestamp,
 * whatever the flag, to spot a burst of quick restarts.
 */
package com.localytics.androidx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import integration.ManifestUtils;

/**
 * Counts started activities in LocalyticsManager.activityCount, so that moving away from zero means
 * foreground and returning to zero means background.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks
{
    /**
     * Set once in the constructor; it gates only the ManifestUtils calls and the pause work, not
     * the counter or the timestamp bookkeeping.
     */
    public final boolean trackingEnabled;
    
    public ActivityLifecycleTracker(boolean autoIntegrate)
    {
        trackingEnabled = autoIntegrate;
    }
    
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }
    
    @Override
    public final void onActivityStarted(Activity activity)
    {
        final LocalyticsManager manager = LocalyticsManager.instance;
        
        // Checked before the increment below, so only the first activity started while the counter
        // sits at zero counts as coming to the foreground; going from 0 to 1 fires, 1 to 2 does
        // not.
        if (trackingEnabled && LocalyticsManager.activityCount <= 0)
        {
            ManifestUtils.onAppForeground();
            ManifestUtils.upload();
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Same zero test as above, but it runs whether or not tracking is enabled.
        if (LocalyticsManager.activityCount <= 0)
        {
            // five app starts within 20 seconds count as the "gesture"
            final ArrayList<Long> timestamps = new ArrayList<>();
            timestamps.add(Long.valueOf(currentTimeMillis));
            // Only entries no older than 20000 ms are copied into the new list, so stale
            // timestamps drop out and the stored list stays short. Example at now = 100000: stored
            // 75000, 85000, 90000, 95000, 99000 keep the last four (85000 + 20000 = 105000 is not
            // before now, 75000 + 20000 = 95000 is), and with the current time that makes five.
            for (final Long timestamp : (ArrayList<Long>)manager.foregroundTimestamps)
            {
                if (timestamp + 20000L >= currentTimeMillis)
                {
                    timestamps.add(timestamp);
                }
            }
            if (timestamps.size() >= 5)
            {
                SdkLogger.activate("gesture");
            }
            // Replaces the shared list rather than appending to it, so the next foreground sees
            // only this time and the recent ones kept above.
            manager.foregroundTimestamps = timestamps;
        }
        // Incremented after both zero checks, so they see the count from before this activity.
        LocalyticsManager.activityCount++;
    }
    
    @Override
    public final void onActivityResumed(Activity activity)
    {
        // Runs on every resume, not only at foreground, so each resumed activity and the intent it
        // carries reach ManifestUtils, including moves between activities inside the app.
        if (trackingEnabled)
        {
            ManifestUtils.setCurrentActivity(activity);
            ManifestUtils.handleIntent(activity.getIntent());
            ManifestUtils.handleNotificationIntent(activity.getIntent());
        }
    }
    
    @Override
    public final void onActivityPaused(Activity activity)
    {
        if (trackingEnabled)
        {
            final LocalyticsManager manager = LocalyticsManager.instance;
            
            // runs on the main thread, directly if already there
            final ManagerRunnable task = new ManagerRunnable(6, manager);
            // Lifecycle callbacks normally arrive on the main thread; the post branch only applies
            // to callers on other threads, and there the task runs later, after this method has
            // returned.
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                task.run();
            }
            else
            {
                new Handler(Looper.getMainLooper()).post(task);
            }
            
            // Cleared on the calling thread right after the task is run or posted, so when it was
            // posted the listener is already null by the time the task runs.
            manager.getMessagingHandler().inAppHandler.dismissListener = null;
        }
    }
    
    @Override
    public final void onActivityStopped(Activity activity)
    {
        final LocalyticsManager manager = LocalyticsManager.instance;
        
        // Reads the static counter into a local, decrements only if it is positive and writes it
        // back; a stop with the counter already at zero leaves it at zero and logs at debug level
        // instead.
        int count = LocalyticsManager.activityCount;
        if (count > 0)
        {
            count--;
            LocalyticsManager.activityCount = count;
        }
        else
        {
            Logger2.getLogger(manager).log(LogLevel2.DEBUG, "Attempting to decrement activity counter below zero. This implies that autoIntegrate isn't being called from the Application class and is leading to a bad integration.", null);
        }
        // Tested after the decrement, so stopping the last started activity (1 to 0) moves the app
        // to the background; a stop that arrives with the counter already at zero also takes this
        // branch.
        if (trackingEnabled && LocalyticsManager.activityCount <= 0)
        {
            ManifestUtils.onAppBackground();
            ManifestUtils.upload();
        }
    }
    
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }
    
    @Override
    public final void onActivityDestroyed(Activity activity)
    {
    }
}
