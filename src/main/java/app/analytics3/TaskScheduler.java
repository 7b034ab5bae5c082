package app.analytics3;

import android.os.HandlerThread;

/**
 * The worker thread of the measurement service. start() starts it once; later calls leave the
 * running thread as it is.
 */
public final class TaskScheduler {

    private final HandlerThread thread;

    public TaskScheduler(String name) {
        this.thread = new HandlerThread(name);
    }

    public synchronized void start() {
        if (this.thread.getState() == Thread.State.NEW) {
            this.thread.start();
        }
    }
}
