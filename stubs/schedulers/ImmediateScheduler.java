// Stand-in for the immediate scheduler of the Rx copy that the project's SignalR client uses (RxJava's internals as the
// project holds them in its own packages, not served in that form by any registry), written from
// app/rx/schedule/ObservableObserveOn, which subscribes straight through when it is given one.
package schedulers;

import app.reactive.Scheduler;
import app.reactive.Worker;
import app.velnonex.Disposable;

/**
 * Runs each task at once on the calling thread.
 */
public final class ImmediateScheduler extends Scheduler {
    public static final ImmediateScheduler INSTANCE = new ImmediateScheduler();

    @Override
    public Worker createWorker() {
        return new Worker() {
            private volatile boolean disposed;

            @Override
            public Disposable schedule(Runnable task) {
                if (!disposed) {
                    task.run();
                }
                return () -> { };
            }

            @Override
            public void dispose() {
                disposed = true;
            }
        };
    }
}
