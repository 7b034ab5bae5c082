/*
 * Provides one shared instance, created on first use, that posts runnables to the Android main
 * thread. It does this through the handler owned by its ThreadPoolTaskExecutor. The instance and
 * that handler are both created lazily under double-checked locking.
 */
package app.arch.task;

import android.os.Handler;
import android.os.Looper;

import app.lyric.util.AppHelper;

public final class MainThreadExecutor extends AppHelper {
    public static final DiskIoExecutor IO_EXECUTOR = new DiskIoExecutor(1);
    public final ThreadPoolTaskExecutor mDefaultExecutor = new ThreadPoolTaskExecutor();
    public static volatile MainThreadExecutor sInstance;

    /**
     * The volatile read lets callers skip the lock once the instance exists, and the class lock
     * ensures that concurrent first callers get the same object.
     */
    public static MainThreadExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (MainThreadExecutor.class) {
            if (sInstance == null) {
                sInstance = new MainThreadExecutor();
            }
        }
        return sInstance;
    }

    public void postToMainThread(final Runnable runnable) {
        final ThreadPoolTaskExecutor executor = mDefaultExecutor;
        // Lazily create the main-thread handler with double-checked locking
        if (executor.mMainHandler == null) synchronized (executor.mLock) {
            if (executor.mMainHandler == null) {
                // createAsync marks posted messages as asynchronous, so synchronization barriers
                // on the main looper do not hold them back.
                executor.mMainHandler = Handler.createAsync(Looper.getMainLooper());
            }
        }
        executor.mMainHandler.post(runnable);
    }
}
