// Stand-in for the executor-backed worker of the Rx copy that the project's SignalR client uses (RxJava's internals as
// the project holds them in its own packages, not served in that form by any registry), written from
// app/reactive/TaskDisposable, which reads disposed and executor.
package app.rx.schedulers;

import java.util.concurrent.ExecutorService;

import app.reactive.TaskDisposable;
import app.reactive.Worker;
import app.rx.internal.RunnableTask;
import app.velnonex.Disposable;

/**
 * Runs each task on its executor; disposing marks it disposed and shuts the executor down, once.
 */
public final class ExecutorWorker extends Worker {
    public volatile boolean disposed;
    public final ExecutorService executor;

    public ExecutorWorker(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public Disposable schedule(Runnable task) {
        if (disposed) {
            return () -> { };
        }
        TaskDisposable scheduled = new TaskDisposable(new RunnableTask(task), this);
        executor.execute(scheduled);
        return scheduled;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }
}
