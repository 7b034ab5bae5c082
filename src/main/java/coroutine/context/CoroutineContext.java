/*
 * Context contract: combine contexts, look up or remove an element by key, and fold over the
 * elements.
 */
package coroutine.context;

import functions.ValueFunction2;

public interface CoroutineContext {

    CoroutineContext plus(CoroutineContext context);

    ContextElement get(ContextKey key);

    Object fold(Object initial, ValueFunction2 operation);
	
    CoroutineContext minusKey(ContextKey key);
}
