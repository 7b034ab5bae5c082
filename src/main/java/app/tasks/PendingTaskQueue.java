package app.tasks;

import java.util.ArrayList;

/**
 * Tasks waiting to run in order (app.db.results.TaskHolder entries, oldest first). app.geo.TaskRunnable
 * kind 15 runs them one by one while no operation is in progress.
 */
public final class PendingTaskQueue {
    /** Queued TaskHolder entries; the head stays here while it runs and is removed afterwards. */
    public final ArrayList<Object> pendingTasks = new ArrayList<>();
    /** The operation now in progress, or null when none is; the queue waits while it is set. */
    public Object currentOperation;
}
