package app.arch.task;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread. kind records which caller made it.
 */
public final class TaskExecutor implements Executor {
    public final int kind;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
