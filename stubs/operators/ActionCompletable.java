// Stand-in for a side-effect operator of the Rx copy that the project's SignalR client uses (RxJava's internals as the
// project holds them in its own packages, not served in that form by any registry), written from app/geo/ComponentHost
// and stubs/subjects/CompletionSubject.
package operators;

import app.reactive.CompletableObserver;
import app.reactive.Observable;
import app.velnonex.Disposable;
import functional.Action;

/**
 * Passes the source's outcome on after running an action: kind 0 runs it on completion only, kind 1
 * on completion and on error alike.
 */
public final class ActionCompletable extends Observable {
    private final Observable source;
    private final int kind;
    private final Action action;

    public ActionCompletable(Observable source, int kind, Action action) {
        this.source = source;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        source.subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onError(Throwable e) {
                if (kind == 1) {
                    try {
                        action.run();
                    } catch (RuntimeException actionError) {
                        e.addSuppressed(actionError);
                    }
                }
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                try {
                    action.run();
                } catch (RuntimeException actionError) {
                    observer.onError(actionError);
                    return;
                }
                observer.onComplete();
            }
        });
    }
}
