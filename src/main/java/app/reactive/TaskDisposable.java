/*
 * Runs one scheduled task and disposes its Worker afterwards, whether the task returned or threw.
 */
package app.reactive;

import app.rx.internal.RunnableTask;
import app.rx.schedulers.ExecutorWorker;
import app.velnonex.Disposable;
import app.ui.progress.ProgressDialogs;

public final class TaskDisposable implements Disposable, Runnable {
    public final Runnable task;
    public final Worker parent;
    public Thread runner;

    public TaskDisposable(RunnableTask task, Worker parent) {
        this.task = task;
        this.parent = parent;
    }

    @Override
    public final void dispose() {
        // If dispose is called from inside the running task and the parent is an ExecutorWorker,
        // the worker is marked disposed and its executor shut down directly. Every other call goes
        // to parent.dispose().
        if (runner == Thread.currentThread() && parent instanceof ExecutorWorker) {
            ExecutorWorker ew = (ExecutorWorker) parent;
            if (!ew.disposed) {
                ew.disposed = true;
                ew.executor.shutdown();
            }
        } else {
            parent.dispose();
        }
    }

    @Override
    public final void run() {
        // runner lets dispose detect a call made from the task's own thread. The finally block
        // disposes and clears runner even after a logged throw.
        runner = Thread.currentThread();
        try {
            task.run();
        }
        catch (Throwable ex) {
            ProgressDialogs.logError(ex);
            throw ex;
        }
        finally {
            dispose();
            runner = null;
        }
    }
}
