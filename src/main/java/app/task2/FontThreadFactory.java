/*
 * Creates worker threads in one of two modes chosen by the constructor: mode 0 builds
 * PriorityThreads with a fixed name and priority, and mode 1 builds plain threads with numbered
 * names. The same fields are reused by both modes, so their meaning depends on which constructor
 * ran.
 */
package app.task2;

import java.util.concurrent.ThreadFactory;

import requests.HoldRequest;

public final class FontThreadFactory implements ThreadFactory {
    /**
     * 0 selects PriorityThread creation and any other value selects the numbered plain threads;
     * only the no-argument constructor sets 0.
     */
    public int mode;
    /**
     * Holds a String name in mode 0 and the HoldRequest in mode 1, which is why newThread casts it
     * to String only in mode 0.
     */
    public final Object threadNamePrefix;
    public int counter;

    public FontThreadFactory(HoldRequest holdRequest) {
        this.mode = 1;
        this.threadNamePrefix = holdRequest;
        this.counter = 0;
    }

    public FontThreadFactory(HoldRequest holdRequest, int ignored) {
        this(holdRequest);
        this.mode = 1;
    }

    public FontThreadFactory() {
        this.mode = 0;
        this.threadNamePrefix = "fonts-androidx";
        this.counter = 10;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // counter holds the thread priority in this mode
                return new PriorityThread(runnable, (String) threadNamePrefix, counter);
            default:
                Thread thread = new Thread(runnable);
                // counter is read before it is incremented, so successive threads get suffixes 0,
                // 1, 2 and so on.
                thread.setName("flutter-worker-" + counter++);
                return thread;
        }
    }
}
