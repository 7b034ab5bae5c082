/*
 * Holds one queued task and exposes it through the Runnable type.
 */
package app.db.results;

import app.dispatch3.QueuedTask;

public final class TaskHolder {

    public final Runnable task;

    public TaskHolder(final QueuedTask block) {
        this.task = block;
    }
}
