/*
 * Wraps one callback object in a coroutine scope whose context is the main dispatcher plus a job
 * owned by the holder. start() creates that job and launches a request or response coroutine in
 * this scope. fetchData() runs a collector on the IO dispatcher to read the callback's result, and
 * cancel() stops the job and drops the callback. start() must run before getCoroutineContext() or
 * cancel(), since both read job.
 */
package app.job;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import app.auth3.TokenRequestTask;

import app.ui.progress.ProgressDialogs;

import support.Preconditions;

import logging.Logger2;

import app.task.ResultFetcher;

import app.task.TokenResponseCoroutine;

/**
 * Coroutine scope around a callback; mode 0 holds a {@link Callback}, mode 1 a {@link TokenRequestTask}.
 */
public final class CoroutineHolder implements CoroutineScope {

	/**
	 * Fixed by whichever constructor ran, and switched on by every method; any value other than 0
	 * takes the token-task branch.
	 */
	public final int mode;
	/**
	 * cancel() sets this to null; CallbackCollector and ResultFetcher check for null, so a fetch
	 * after cancelling yields null instead of a value.
	 */
	public Object callback;
	/**
	 * Null until start(); while it is null, getCoroutineContext() and cancel() take the
	 * uninitialized-property path instead of returning.
	 */
	public CompletableJob job;

	public CoroutineHolder(final TokenRequestTask callback) {
		super();
		mode = 1;
		Preconditions.checkNotNullParameter(callback, "callback");
		this.callback = callback;
	}

	public CoroutineHolder(final Callback callback) {
		super();
		mode = 0;
		Preconditions.checkNotNullParameter(callback, "callback");
		this.callback = callback;
	}

	/**
	 * The lambda chosen matches the mode, so CallbackCollector's cast to Callback and
	 * ResultFetcher's cast to TokenRequestTask each see the type the constructor stored.
	 */
	public final Object fetchData(final Continuation completion) {
		switch (mode) {
			case 0:
				return Logger2.withContext(completion, Dispatchers.getIO(), new CallbackCollector(this, null));
			default:
				return Logger2.withContext(completion, Dispatchers.getIO(), new ResultFetcher(this, null));
		}
	}

	/**
	 * Cancelling the job also cancels the coroutine launched by start(), because
	 * getCoroutineContext() puts the job into its context.
	 */
	public final void cancel() {
		switch (mode) {
			case 0:
				Job parent = job;
				if (parent != null) {
					parent.cancel((CancellationException) null);
					callback = null;
					return;
				} else {
					Preconditions.throwUninitializedPropertyAccessException("job");
					throw null;
				}
			default:
				parent = job;
				if (parent != null) {
					parent.cancel((CancellationException) null);
					callback = null;
					return;
				} else {
					Preconditions.throwUninitializedPropertyAccessException("job");
					throw null;
				}
		}
	}

	public final void start() {
		switch (mode) {
			case 0:
				// The job is assigned before launching because launch reads getCoroutineContext(),
				// which needs job; calling start() again replaces the job, and cancel() then
				// reaches only the newest one.
				job = ProgressDialogs.newJob();
				Logger2.launch(this, null, null, (scope, continuation) -> new RequestTokenCoroutine(this).request(continuation), 3);
				break;
			default:
				job = ProgressDialogs.newJob();
				Logger2.launch(this, null, null, (scope, continuation) -> new TokenResponseCoroutine(this).handle(continuation), 3);
		}
	}

	/**
	 * Combines Dispatchers.getMain() with job, so launched coroutines run on the main dispatcher
	 * as children of job.
	 */
	@Override
	public final CoroutineContext getCoroutineContext() {
		switch (mode) {
			case 0:
				final CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
				final MainCoroutineDispatcher mainCoroutineDispatcher = Dispatchers.getMain();
				final CompletableJob parent = job;
				if (parent != null) {
					mainCoroutineDispatcher.getClass();
					return mainCoroutineDispatcher.plus(parent);
				} else {
					Preconditions.throwUninitializedPropertyAccessException("job");
					throw null;
				}
			default:
				final CoroutineDispatcher coroutineDispatcher2 = Dispatchers.getDefault();
				final MainCoroutineDispatcher coroutineDispatcher3 = Dispatchers.getMain();
				final CompletableJob state = job;
				if (state != null) {
					coroutineDispatcher3.getClass();
					return coroutineDispatcher3.plus(state);
				} else {
					Preconditions.throwUninitializedPropertyAccessException("job");
					throw null;
				}
		}
	}

}
