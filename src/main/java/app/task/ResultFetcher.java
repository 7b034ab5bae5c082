/*
 * Suspend lambda that asks a CoroutineHolder's TokenRequestTask for a token.
 * CoroutineHolder.fetchData runs it on the IO dispatcher whenever mode is not 0. It returns the
 * fetchToken result, or null when the holder's callback has been cleared by cancel().
 */
package app.task;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.auth3.TokenRequestTask;

import app.job.CoroutineHolder;

import support.Preconditions;

public final class ResultFetcher extends SuspendLambda implements Function2<Object, Object, Object> {

	public final CoroutineHolder holder;

	public ResultFetcher(final CoroutineHolder holder, final Continuation completion) {
		super(2, completion);
		this.holder = holder;
	}

	@Override
	public final Continuation create(final Object value, final Continuation completion) {
		// The value argument is ignored; the same holder is rebound with the new completion, so
		// each invoke runs on a fresh instance.
		return new ResultFetcher(holder, completion);
	}

	@Override
	public final Object invoke(final Object object1, final Object object2) {
		return ((ResultFetcher) create((CoroutineScope) object1, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(final Object obj) {
		CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		Preconditions.throwOnFailure(obj);
		// The cast assumes a holder built with a TokenRequestTask; fetchToken runs synchronously
		// inside this call, on whatever thread the IO dispatcher provides.
		final TokenRequestTask request = (TokenRequestTask) holder.callback;
		return request != null ? request.fetchToken() : null;
	}
}
