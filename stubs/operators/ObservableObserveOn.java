// Stand-in for the observeOn operator of the Completable in the Rx copy that the project's SignalR client uses (RxJava's
// internals as the project holds them in its own packages, not served in that form by any registry), written from
// app/reactive/Observable.observeOn.
package operators;

import java.util.concurrent.Executor;

import app.reactive.CompletableObserver;
import app.reactive.Observable;
import app.velnonex.Disposable;
import functional.Action;

/**
 * Hands the source's outcome to the subscriber on the given executor; on completion the task runs there
 * first (a task that throws turns the completion into that error).
 */
public final class ObservableObserveOn extends Observable {
    private final Observable source;
    private final Executor scheduler;
    private final Action task;

    public ObservableObserveOn(Observable source, Executor scheduler, Action task) {
        this.source = source;
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        source.subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onError(final Throwable e) {
                scheduler.execute(() -> observer.onError(e));
            }

            @Override
            public void onComplete() {
                scheduler.execute(() -> {
                    try {
                        task.run();
                    } catch (RuntimeException taskError) {
                        observer.onError(taskError);
                        return;
                    }
                    observer.onComplete();
                });
            }
        });
    }
}
