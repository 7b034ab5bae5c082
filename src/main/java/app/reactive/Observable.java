/*
 * Base type for completable sources that end with one completion or one error. Subclasses
 * implement subscribeActual, and subscribe wraps it with a null check and failure handling.
 * concatWith and andThen chain this source with another one through ResultMapper. error builds a
 * failing source, and observeOn wraps this source with the scheduler held in BleGattLogger.
 */
package app.reactive;

import logging.BleGattLogger;
import operators.ObservableObserveOn;
import operators.ResultCallbackWrapper;
import operators.ResultMapper;
import app.ui.progress.ProgressDialogs;
import functional.Action;
import support.Preconditions;

import java.util.Objects;

public abstract class Observable {

    public final ResultMapper concatWith(ResultCallbackWrapper other) {
        return new ResultMapper(this, 0, other);
    }

    /** Completes after this one and then next have completed, in that order (as concatWith). */
    public final ResultMapper andThen(Observable next) {
        return new ResultMapper(this, 0, next);
    }

    public static ResultCallbackWrapper error(Exception exceptionSupplier) {
        return new ResultCallbackWrapper(1, exceptionSupplier);
    }

    public final ObservableObserveOn observeOn(Action messageTask) {

        return new ObservableObserveOn(this, BleGattLogger.scheduler, messageTask);
    }

    /**
     * The observer is rejected up front if null. A NullPointerException from subscribeActual
     * passes through unchanged. Any other throwable goes to Preconditions.checkFatal and is
     * logged. If checkFatal returns, the throwable is rethrown as the cause of a new
     * NullPointerException.
     */
    public final void subscribe(CompletableObserver observer) {
        Objects.requireNonNull(observer, "observer is null");

        try {
            subscribeActual(observer);
        }
        catch (NullPointerException ex) {
            throw ex;
        }
        catch (Throwable ex) {
            Preconditions.checkFatal(ex);
            ProgressDialogs.logError(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(CompletableObserver observer);

}
