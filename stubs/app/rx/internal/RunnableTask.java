// Stand-in for the task wrapper of the Rx copy that the project's SignalR client uses (RxJava's internals as the
// project holds them in its own packages, not served in that form by any registry), written from
// app/reactive/TaskDisposable and stubs/app/rx/schedulers/ExecutorWorker.
package app.rx.internal;

/**
 * One scheduled task; running it runs the action it wraps.
 */
public final class RunnableTask implements Runnable {
    private final Runnable action;

    public RunnableTask(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
