package coroutine.context;

/**
 * Receives a result and exposes the context it runs in.
 */
public interface Continuation {
    /**
     * Returns context of this continuation.
     */
    CoroutineContext getContext();

	void resumeWith(Object result);
}
