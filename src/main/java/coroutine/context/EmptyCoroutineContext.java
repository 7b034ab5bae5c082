/*
 * A context with no elements, shared through the single EMPTY instance that the static block
 * builds.
 */
package coroutine.context;

import java.io.Serializable;

import functions.ValueFunction2;

/**
 * An empty coroutine context.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {

    public static final EmptyCoroutineContext EMPTY;

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // Adding any context to the empty one returns that context unchanged, so EMPTY is the
        // identity for plus.
        return context;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return null;
    }

    @Override
	public final int hashCode() {
        return 0;
    }

	@Override
    public final Object fold(Object initial, ValueFunction2 operation) {
        // There are no elements to visit, so the operation never runs and the initial value comes
        // back as given.
        return initial;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        // Removing a key from an empty context leaves it empty, so the same instance is returned.
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    static {
        EMPTY = new EmptyCoroutineContext();
    }
}
