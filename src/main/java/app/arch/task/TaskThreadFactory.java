/*
 * Creates threads in one of two modes chosen by the constructor. Mode 0 builds plain threads named
 * from a per-factory counter. Mode 1 wraps each runnable in GuardedRunnable, has the platform
 * default factory build the thread, and gives every thread the same fixed name.
 */
package app.arch.task;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import runnables.GuardedRunnable;

public final class TaskThreadFactory implements ThreadFactory {
    /**
     * In mode 1 this holds the default thread factory; in mode 0 it holds the owning executor,
     * which newThread never reads.
     */
    public final Object mDelegate;
    public final Serializable mThreadName;
    /**
     * Decides which types the casts in newThread assume: 0 means an AtomicInteger counter,
     * anything else means a String name and a ThreadFactory delegate.
     */
    public final int mMode;

    public TaskThreadFactory(final String threadName) {
        mMode = 1;
        this.mDelegate = Executors.defaultThreadFactory();
        this.mThreadName = threadName;
    }

    public TaskThreadFactory(final ThreadPoolTaskExecutor taskExecutor) {
        mMode = 0;
        this.mDelegate = taskExecutor;
        this.mThreadName = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        switch (mMode) {
            case 0:
                final Thread result;
                result = new Thread(runnable);
                // getAndIncrement gives the first thread the suffix 0, the second 1, and so on,
                // even when threads are created concurrently.
                result.setName("arch_disk_io_" + (((AtomicInteger) mThreadName).getAndIncrement()));
                return result;
            default:
                final Thread thread = ((ThreadFactory) mDelegate).newThread(new GuardedRunnable(runnable, 0));
                thread.setName((String) mThreadName);
                return thread;
        }
    }
}
