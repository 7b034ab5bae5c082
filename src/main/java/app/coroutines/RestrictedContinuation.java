/*
 * Limits a continuation to the empty coroutine context. The constructor throws unless the
 * completion is null or its context is the EMPTY singleton, compared by identity, and getContext
 * returns that same singleton.
 */
package app.coroutines;

import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;
import coroutine.context.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends BaseContinuation {
    public RestrictedContinuation(Continuation completion) {
        super(completion);
        if (completion != null && !(completion.getContext() == EmptyCoroutineContext.EMPTY)) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override // coroutine.context.Continuation
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.EMPTY;
    }
}
