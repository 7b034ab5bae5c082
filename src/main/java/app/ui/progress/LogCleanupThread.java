/*
 * One Thread class whose run does one of four jobs, chosen by mode. Mode 0, made with a thread
 * group, idles at lowest priority until interrupted. Modes 1 and 2 delete log folders under the
 * app's files directory. Any other mode, including the daemon made by the no-argument constructor,
 * runs a loop under a shared lock. The mode is fixed at construction, so the constructor used
 * decides the thread's whole behaviour.
 */
package app.ui.progress;

import app.auth.AppLogger;
import app.context.AppContext;

import java.io.File;
import java.util.concurrent.locks.Lock;

import logging.Logger2;

public final class LogCleanupThread extends Thread {
    public final int mode;

    public LogCleanupThread(ThreadGroup threadGroup) {
        super(threadGroup, "GmsDynamite");
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // 19 is the lowest thread priority, and the thread then blocks in wait() on its
                // own monitor. The loop calls wait() again after any wake-up, so only an interrupt
                // ends run.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
            case 1:
                // Cleanup runs only when Logger2.logger is set; otherwise the thread ends without
                // deleting anything.
                if (Logger2.logger != null) {
                    AppLogger.deleteDirectory(new File(AppContext.INSTANCE.getContext().getFilesDir(), "zips"));
                    AppLogger.deleteDirectory(new File(AppContext.INSTANCE.getContext().getFilesDir(), "decryptedlogs"));
                    return;
                }
                return;
            case 2:
                if (Logger2.logger != null) {
                    File logs = new File(AppContext.INSTANCE.getContext().getFilesDir(), "logs");
                    File zips = new File(AppContext.INSTANCE.getContext().getFilesDir(), "zips");
                    File decryptedLogs = new File(AppContext.INSTANCE.getContext().getFilesDir(), "decryptedlogs");
                    // Mode 2 also clears the logs folder, while mode 1 keeps it and removes only
                    // zips and decryptedlogs.
                    AppLogger.deleteDirectory(zips);
                    AppLogger.deleteDirectory(logs);
                    AppLogger.deleteDirectory(decryptedLogs);
                    return;
                }
                return;
            default:
                while (true) {
                    try {
                        // The lock is held only while fetching the next entry and comparing it
                        // with the head. It is released in finally before timedOut runs, so the
                        // callback never runs under the lock.
                        Lock lock = ng0.e_2.access$getLock$cp();
                        lock.lock();
                        ng0.e_2 expired;
                        try {
                            expired = ng0.b_2.a();
                            // the head itself was returned: stop the watchdog
                            if (expired == ng0.e_2.access$getHead$cp()) {
                                ng0.e_2.access$setHead$cp(null);
                                return;
                            }
                        } finally {
                            lock.unlock();
                        }
                        // A null result means nothing to do this round, and the loop asks again; a
                        // caught interrupt also loops.
                        if (expired != null) {
                            expired.timedOut();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
        }
    }

    public LogCleanupThread() {
        super("Okio Watchdog");
        this.mode = 3;
        setDaemon(true);
    }

    /**
     * Any mode other than 0, 1 or 2 takes the lock loop, but unlike the no-argument constructor
     * this one does not mark the thread as a daemon.
     */
    public LogCleanupThread(int i) {
        super();
        this.mode = i;
    }
}
