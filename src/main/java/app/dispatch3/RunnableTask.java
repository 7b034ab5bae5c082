/*
 * Adapts a plain Runnable to QueuedTask so it can carry a submission time and a context; run
 * delegates straight to the wrapped block.
 */
package app.dispatch3;

import alerts.AlertsDataSource;

import app.support.AppUtils;

public final class RunnableTask extends QueuedTask {
    public final Runnable block;

    public RunnableTask(Runnable runnable, long j, AppUtils taskContext) {
        super(j, taskContext);
        this.block = runnable;
    }

    @Override
    public final void run() {
        this.block.run();
    }

    @Override
    public final String toString() {
        // Builds Task[<runnable simple class name>@<hexAddress of the runnable>, <submissionTime>,
        // <taskContext>].
        Runnable runnable = this.block;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Task[");
        stringBuilder.append(runnable.getClass().getSimpleName());
        stringBuilder.append('@');
        stringBuilder.append(AlertsDataSource.hexAddress(runnable));
        stringBuilder.append(", ");
        stringBuilder.append(this.submissionTime);
        stringBuilder.append(", ");
        stringBuilder.append(this.taskContext);
        stringBuilder.append(']');
        return stringBuilder.toString();
    }
}
