package coroutine.context;

/**
 * Elements are contexts themselves, so they combine directly through plus.
 */
public interface ContextElement extends CoroutineContext {
    /**
     * A key of this coroutine context element.
     */
    ContextKey getKey();
}
