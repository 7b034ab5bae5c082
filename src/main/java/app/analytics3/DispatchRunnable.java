/*
 * Each instance holds a target, a kind and an argument, and run casts both to the types its kind
 * expects, so the creator must pair them correctly or run throws ClassCastException. Kinds 1, 2
 * and 6 settle a follow-on task from a finished source task. Kinds 3 to 5 hand the task, its
 * exception or its result to the listener stored in the dispatcher's target. Any kind not handled,
 * such as 7 or 8, throws IllegalArgumentException.
 */
package app.analytics3;

import app.tasks.CompletionDispatcher;
import app.tasks.Continuation;
import app.tasks.ForwardingListener;
import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.SuccessContinuation;
import app.tasks.Task;
import app.tasks.Task2;
import app.wifi.WifiConnector;
import app.wifi.model.WifiNetwork;

import com.honeywell.granite.wldsolution.presentation.view.WLDView;

/**
 * One posted job, chosen by kind: the task listeners' callbacks run on their executor (1 and 2 the
 * continuations of continueWith and continueWithTask, 3 complete, 4 failure, 5 success, 6 the
 * success continuation), 9 refreshes a water leak card for its device's new state, 10 connects the
 * Wi-Fi connector to the network once Wi-Fi is on.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public DispatchRunnable(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ForwardingListener listener = (ForwardingListener) target;
                Task task = (Task) argument;
                // If the source was canceled, the follow-on is canceled and the continuation never
                // runs.
                if (task instanceof Task2 && ((Task2) task).canceled) {
                    listener.taskSource.setCanceled();
                    return;
                }
                try {
                    // The continuation's return value, even null, becomes the follow-on's result.
                    // Only a RuntimeException turns into a failure; an Error thrown by the
                    // continuation is not caught here.
                    listener.taskSource.setResult(listener.continuation.then(task));
                } catch (RuntimeException e) {
                    listener.taskSource.setException(e);
                }
                return;
            }
            // The continuation gets the source task in whatever state it is and must return
            // another task, whose outcome later settles the listener's task.
            case 2: {
                ForwardingListener listener = (ForwardingListener) target;
                Task next;
                try {
                    next = (Task) listener.continuation.then((Task) argument);
                } catch (RuntimeException e) {
                    listener.taskSource.setException(e);
                    return;
                }
                // The listener receives the returned task's outcome through its own success,
                // failure and cancel callbacks.
                forward(next, listener, listener, listener);
                return;
            }
            case 3: {
                CompletionDispatcher dispatcher = (CompletionDispatcher) target;
                ((OnCompleteListener) dispatcher.target).onComplete((Task) argument);
                return;
            }
            case 4: {
                CompletionDispatcher dispatcher = (CompletionDispatcher) target;
                ((OnFailureListener) dispatcher.target).onFailure(((Task) argument).getException());
                return;
            }
            case 5: {
                CompletionDispatcher dispatcher = (CompletionDispatcher) target;
                ((OnSuccessListener) dispatcher.target).onSuccess(((Task) argument).getResult());
                return;
            }
            case 6: {
                CompletionDispatcher dispatcher = (CompletionDispatcher) target;
                // For this kind the dispatcher's target is the follow-on task and its lock field
                // holds the SuccessContinuation.
                Task2 next = (Task2) dispatcher.target;
                Task source = (Task) argument;
                if (source instanceof Task2 && ((Task2) source).canceled) {
                    next.setCanceled();
                    return;
                }
                // The checks run in order: cancel, then failure, then success. If the source
                // failed with exception E, the follow-on fails with E and the continuation is not
                // called.
                if (!source.isSuccessful()) {
                    next.setException(source.getException());
                    return;
                }
                Task produced;
                try {
                    produced = ((SuccessContinuation) dispatcher.lock).then(source.getResult());
                } catch (RuntimeException e) {
                    next.setException(e);
                    return;
                }
                // The dispatcher receives the produced task's outcome through its success, failure
                // and cancel callbacks.
                forward(produced, dispatcher, dispatcher, dispatcher);
                return;
            }
            // Kind 9 ignores the argument.
            case 9:
                ((WLDView) target).refreshDevice();
                return;
            // For kind 10 the argument is the network to join.
            case 10:
                ((WifiConnector) target).connectToNetwork((WifiNetwork) argument);
                return;
            default:
                throw new IllegalArgumentException("Unknown dispatch kind " + kind);
        }
    }

    /** Completes the listener's task like the task a continuation returned. */
    private static void forward(Task next, OnSuccessListener success, OnFailureListener failure,
            app.tasks.OnCanceledListener cancel) {
        // A null task from a continuation is reported as a NullPointerException failure instead of
        // being thrown from run.
        if (next == null) {
            failure.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // Cancellation is checked before success, so a canceled task goes only to the cancel
        // callback.
        next.addOnCompleteListener(done -> {
            if (done instanceof Task2 && ((Task2) done).canceled) {
                cancel.onCancel();
            } else if (done.isSuccessful()) {
                success.onSuccess(done.getResult());
            } else {
                failure.onFailure(done.getException());
            }
        });
    }
}
