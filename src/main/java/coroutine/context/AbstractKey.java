/*
 * A context key that holds a safe-cast function and the topmost base key, taken from a base
 * AbstractKey's own topmostKey, so keys built in a chain all share one root.
 */
package coroutine.context;

import functions.ValueFunction1;

public abstract class AbstractKey implements ContextKey {

	public final ContextKey topmostKey;
	public final ValueFunction1 safeCast;

	public AbstractKey(ContextKey baseKey, ValueFunction1 safeCast) {
		this.safeCast = safeCast;
		topmostKey = baseKey instanceof AbstractKey ? ((AbstractKey)baseKey).topmostKey : baseKey;
	}
}
