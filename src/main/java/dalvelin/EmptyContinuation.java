/*
 * Shared continuation with an empty context that ignores whatever it is resumed with.
 */
package dalvelin;

import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;
import coroutine.context.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.EMPTY;
    }

    /**
     * Results and failures alike are dropped.
     */
    @Override
    public final void resumeWith(Object obj) {
    }
}
