package app.analytics3;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The worker thread of the measurement service. start() starts it once; later calls leave the
 * running thread as it is. Work handed to dispatch runs on that thread, in order.
 */
public final class TaskScheduler {

    private final HandlerThread thread;
    private Handler handler;

    public TaskScheduler(String name) {
        this.thread = new HandlerThread(name);
    }

    public synchronized void start() {
        if (this.thread.getState() == Thread.State.NEW) {
            this.thread.start();
        }
    }

    /** Starts the worker thread when it has not been started yet (from any thread). */
    public void ensureStarted() {
        start();
    }

    /** Throws IllegalStateException unless the worker thread has been started and still runs. */
    public synchronized void checkRunning() {
        if (!this.thread.isAlive()) {
            throw new IllegalStateException("Scheduler not running: " + this.thread.getName());
        }
    }

    /** Runs task on the worker thread, after the tasks handed on before it. */
    public void dispatch(Runnable task) {
        Handler target;
        synchronized (this) {
            start();
            if (handler == null) {
                handler = new Handler(this.thread.getLooper());
            }
            target = handler;
        }
        target.post(task);
    }
}
