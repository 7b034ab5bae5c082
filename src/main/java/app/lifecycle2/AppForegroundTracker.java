/*
 * Counts started activities to decide whether the app is in the foreground and tells each
 * registered listener when that state flips. Starting an activity increments the count and cancels
 * any pending background check, switching to foreground on the first start. Stopping one
 * decrements the count and posts a check 100 ms later on the main looper, so a quick
 * stop-then-start between activities cancels it before the app is marked background. The other
 * callbacks only log, except destroy, which also starts a log cleanup thread.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

import app.ui.progress.LogCleanupThread;

import logging.Logger2;

/**
 * Tracks whether the app is in the foreground or the background from the started activities.
 * Implement {@link LifecycleListener} to get notified of the state changes.
 */
public final class AppForegroundTracker implements Application.ActivityLifecycleCallbacks
{
    private static final String TAG = "c";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Application application;
    public int activityCount;
    /**
     * Starts as BACKGROUND so the first onActivityStarted (count 0 to 1) always dispatches a
     * foreground change.
     */
    public LifecycleState state = LifecycleState.BACKGROUND;
    public HashSet<LifecycleListener> listeners = new HashSet<>();

    @Override
    public final void onActivityResumed(Activity activity)
    {
        Logger2.debug(TAG, "onActivityResumed()"
                + "activity : " + activity.getComponentName().getClassName());
    }

    @Override
    public final void onActivityPaused(Activity activity)
    {
        Logger2.debug(TAG, "onActivityPaused() activity : " + activity.getComponentName().getClassName());
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState)
    {
        Logger2.debug(TAG, "onActivitySaveInstanceState() activity : " + activity.getComponentName().getClassName());
    }

    @Override
    public final void onActivityDestroyed(Activity activity)
    {
        // A new cleanup thread is started on every activity destroyed, not only the last one.
        new LogCleanupThread(1).start();
        Logger2.debug(TAG, "onActivityDestroyed() activity : " + activity.getComponentName().getClassName());
        Logger2.logRaw("\n\n");
        Logger2.logRaw("........Please ignore this. Its just to empty buffer.........\n\n");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        Logger2.debug(TAG, "onActivityCreated() activity : " + activity.getComponentName().getClassName());
    }

    @Override
    public final void onActivityStarted(Activity activity)
    {
        Logger2.debug(TAG, "onActivityStarted() activity : " + activity.getComponentName().getClassName());
        activityCount++;
        // Drops the delayed check posted by a preceding stop, so moving between activities (count
        // 1, 0, 1 within 100 ms) never reports background.
        handler.removeCallbacksAndMessages(null);
        if (activityCount > 0 && state == LifecycleState.BACKGROUND)
        {
            state = LifecycleState.FOREGROUND;
            dispatchStateChange();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity)
    {
        Logger2.debug(TAG, "onActivityStopped() activity : " + activity.getComponentName().getClassName());
        activityCount--;

        // Only the latest stop's check stays queued; any earlier pending one is removed first.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() ->
        {
            // Read when the task runs rather than when it was posted.
            if (activityCount <= 0 && state == LifecycleState.FOREGROUND)
            {
                state = LifecycleState.BACKGROUND;
                dispatchStateChange();
            }
        }, 100L);
    }

    /**
     * Calls listeners on the caller's thread, which here is always the main thread via lifecycle
     * callbacks or the main-looper handler.
     */
    public final void dispatchStateChange()
    {
        if (state == LifecycleState.FOREGROUND)
        {
            Logger2.debug(TAG, "notifying all components about FOREGROUNDING");
            // HashSet iteration, so listeners are notified in no fixed order.
            for (LifecycleListener listener : listeners)
            {
                listener.onForeground();
            }
        }
        else
        {
            Logger2.debug(TAG, "notifying all components about BACKGROUNDING");
            for (LifecycleListener listener : listeners)
            {
                listener.onBackground();
            }
        }
    }
}
