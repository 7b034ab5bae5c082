/*
 * Continuation wrapper that reports a substitute context and forwards every resumption to the
 * wrapped continuation.
 */
package dalvelin;

import coroutineimpl.CallerFrame;
import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;

public final class ContextContinuation implements Continuation, CallerFrame {
    public final Continuation continuation;
    public final CoroutineContext context;

    public ContextContinuation(Continuation continuation, CoroutineContext context) {
        this.continuation = continuation;
        this.context = context;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        // Exposes the wrapped continuation as the caller frame only when it implements
        // CallerFrame; otherwise the frame chain ends here with null.
        Continuation continuation = this.continuation;
        if (continuation instanceof CallerFrame) {
            return (CallerFrame) continuation;
        }
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.continuation.resumeWith(obj);
    }
}
