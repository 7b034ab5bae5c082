/*
 * Coroutine context that pairs a throwable with a wrapped context and forwards plus, get, fold and
 * minusKey to that context.
 */
package dalvelin;

import coroutine.context.ContextElement;
import coroutine.context.ContextKey;
import coroutine.context.CoroutineContext;
import functions.ValueFunction2;

public final class ExceptionContext implements CoroutineContext {
    public final CoroutineContext context;
    /**
     * None of the overridden operations read this field; only code that reads it directly sees the
     * throwable.
     */
    public final Throwable throwable;

    public ExceptionContext(CoroutineContext coroutineContext, Throwable throwable) {
        this.throwable = throwable;
        this.context = coroutineContext;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        // The result comes from the wrapped context alone, so the throwable is not carried into
        // the combined context.
        return this.context.plus(coroutineContext);
    }

    @Override
    public final ContextElement get(ContextKey contextKey) {
        return this.context.get(contextKey);
    }

    @Override
    public final Object fold(Object initial, ValueFunction2 valueFunction2) {
        return this.context.fold(initial, valueFunction2);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey contextKey) {
        return this.context.minusKey(contextKey);
    }
}
