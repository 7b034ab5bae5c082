/*
 * Suspend lambda that yields the value of a DialogController's callback, or null when that
 * callback is null; it returns directly from one invokeSuspend call without suspending.
 */
package app.job;

import app.async.DialogController;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import support.Preconditions;

public final class ResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {

	public final DialogController source;

	public ResultCollector(final DialogController source, final Continuation completion) {
		super(2, completion);
		this.source = source;
	}

	@Override
	public final Continuation create(final Object value, final Continuation completion) {
		// The value argument is ignored; the new instance keeps the same DialogController and
		// takes the new completion.
		return new ResultCollector(source, completion);
	}

	@Override
	public final Object invoke(final Object object1, final Object object2) {
		return ((ResultCollector) create((CoroutineScope) object1, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(final Object obj) {
		CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		Preconditions.throwOnFailure(obj);
		// Reads the callback at run time, so a callback cleared before this runs gives null
		// instead of a value.
		return source.callback != null ? source.callback.getValue() : null;
	}
}
