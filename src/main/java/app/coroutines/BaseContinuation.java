package app.coroutines;

import coroutine.context.Continuation;
import util.coroutines.CoroutineState;

/**
 * Base of the compiled suspend steps. resumeWith runs invokeSuspend and hands its outcome up the
 * chain of completions, until a step suspends or a completion that is no step takes the outcome.
 * A failure travels as the Throwable itself, as Preconditions.throwOnFailure reads it.
 */
public abstract class BaseContinuation implements Continuation {

    private final Continuation completion;

    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    public final Continuation getCompletion() {
        return this.completion;
    }

    public abstract Object invokeSuspend(Object result);

    /** Called once the step has finished; a step that made an intercepted wrapper drops it here. */
    public void releaseIntercepted() {
    }

    @Override // coroutine.context.Continuation
    public final void resumeWith(Object result) {
        BaseContinuation current = this;
        Object param = result;
        while (true) {
            Continuation next = current.completion;
            if (next == null) {
                throw new IllegalStateException("Trying to resume a continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == CoroutineState.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable error) {
                outcome = error;
            }
            current.releaseIntercepted();
            if (next instanceof BaseContinuation) {
                current = (BaseContinuation) next;
                param = outcome;
            } else {
                next.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
