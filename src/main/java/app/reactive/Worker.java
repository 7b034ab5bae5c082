package app.reactive;

import app.velnonex.Disposable;

/**
 * Runs the tasks handed to it, in the order given, on the thread its scheduler picks; once disposed
 * it runs nothing more.
 */
public abstract class Worker implements Disposable {
    /** Queues task; the returned Disposable cancels it if it has not run yet. */
    public abstract Disposable schedule(Runnable task);
}
