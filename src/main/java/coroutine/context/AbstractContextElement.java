/*
 * A context element that is also a one-entry context. It stores its own key and folds by applying
 * the operation once to itself. Adding to another context, looking up by key and removing by key
 * are passed to shared helper methods.
 */
package coroutine.context;

import app.util.fan.CommonUtils;

import functions.ValueFunction2;

import support.Preconditions;

public abstract class AbstractContextElement implements ContextElement {
	public final ContextKey key;

	public AbstractContextElement(ContextKey key) {
		this.key = key;
	}

	@Override
	public final CoroutineContext plus(CoroutineContext context) {
		return CommonUtils.plusContext(this, context);
	}

	@Override
	public final ContextKey getKey() {
		return key;
	}

	@Override
	public ContextElement get(ContextKey key) {
		return Preconditions.getElement(this, key);
	}

	@Override
	public final Object fold(Object initial, ValueFunction2 operation) {
		// A single element is folded with one call of the operation, taking the running value and
		// this element.
		return operation.invoke(initial, this);
	}

	@Override
	public CoroutineContext minusKey(ContextKey key) {
		return Preconditions.minusElementKey(this, key);
	}
}
