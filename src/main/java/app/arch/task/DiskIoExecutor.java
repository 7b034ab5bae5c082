package app.arch.task;

import java.util.concurrent.Executor;

/**
 * Runs each task on the disk I/O threads of the shared MainThreadExecutor (MainThreadExecutor.IO_EXECUTOR). kind
 * records which caller made it.
 */
public final class DiskIoExecutor implements Executor {
    public final int kind;

    public DiskIoExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        MainThreadExecutor.getInstance().mDefaultExecutor.mIoExecutor.execute(command);
    }
}
