/*
 * Moves delivery of a source's events onto a Scheduler; each subscriber either goes straight to
 * the source or is wrapped in an ObserveOnObserver, and errors are never delayed since delayError
 * is always false here.
 */
package app.rx.schedule;

import schedulers.ImmediateScheduler;

import dial.PermissionUtils;

import app.reactive.Observer;
import app.reactive.Scheduler;
import app.reactive.Worker;

public final class ObservableObserveOn extends PermissionUtils {
    public final PermissionUtils source;
    public final Scheduler scheduler;
    public final boolean delayError;
    public final int bufferSize;

    public ObservableObserveOn(PermissionUtils source, Scheduler scheduler, int bufferSize) {
        this.source = source;
        this.scheduler = scheduler;
        this.delayError = false;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Observer observer) {
        // An ImmediateScheduler needs no hop, so no queue or worker is made.
        if (scheduler instanceof ImmediateScheduler) {
            source.subscribe(observer);
        } else {
            Worker w = scheduler.createWorker();

            source.subscribe(new ObserveOnObserver(observer, w, delayError, bufferSize));
        }
    }
}
