/*
 * Suspend lambda that returns the current value of a CoroutineHolder's Callback, or null once the
 * holder's callback has been cleared. CoroutineHolder.fetchData runs it on the IO dispatcher for
 * mode 0.
 */
package app.job;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import support.Preconditions;

public final class CallbackCollector extends SuspendLambda implements Function2<Object, Object, Object> {

	public final CoroutineHolder source;

	public CallbackCollector(final CoroutineHolder source, final Continuation completion) {
		super(2, completion);
		this.source = source;
	}

	@Override
	public final Continuation create(final Object value, final Continuation completion) {
		// The value argument is ignored, and the same holder is bound to the new completion, so
		// each invoke runs on a fresh instance.
		return new CallbackCollector(source, completion);
	}

	@Override
	public final Object invoke(final Object object1, final Object object2) {
		return ((CallbackCollector) create((CoroutineScope) object1, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(final Object obj) {
		CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		Preconditions.throwOnFailure(obj);
		// The cast assumes a mode-0 holder; one built with a TokenRequestTask would fail this
		// cast.
		return source.callback != null ? ((Callback) source.callback).getValue() : null;
	}
}
