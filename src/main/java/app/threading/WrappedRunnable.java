package app.threading;

import android.os.Process;

/**
 * Runs the wrapped runnable on its thread after setting that thread's priority, so every thread
 * a factory makes starts at the same priority whatever its creator's.
 */
public final class WrappedRunnable implements Runnable {
    public final Runnable runnable;
    /** A Process thread priority; 0 is THREAD_PRIORITY_DEFAULT. */
    public final int priority;

    public WrappedRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
