/*
 * Base for queued work, carrying its submission time and a taskContext whose type LocalTaskQueue
 * reads.
 */
package app.dispatch3;

import app.support.AppUtils;

public abstract class QueuedTask implements Runnable {
    public long submissionTime;
    public AppUtils taskContext;

    public QueuedTask(long j, AppUtils taskContext) {
        this.submissionTime = j;
        this.taskContext = taskContext;
    }
}
