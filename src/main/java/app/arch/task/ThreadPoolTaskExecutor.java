/*
 * Holds a four-thread pool whose threads get counter-based names, plus the lock and the volatile
 * main-thread handler that MainThreadExecutor creates lazily.
 */
package app.arch.task;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lyric.util.AppHelper;

public final class ThreadPoolTaskExecutor extends AppHelper {
    public final ExecutorService mIoExecutor = Executors.newFixedThreadPool(4, new TaskThreadFactory(this));
    public final Object mLock = new Object();
    public volatile Handler mMainHandler;
}
