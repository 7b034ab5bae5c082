package app.job;

import bg0.a1_2;
import bg0.f0_2;
import bg0.g1_2;
import bg0.i1_2;

import app.reflect.o_2;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import app.auth3.TokenRequestTask;

import app.util.fan.CommonUtils;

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
	 * Fixed at construction. Any value other than 0 takes the TokenRequestTask path.
	 */
	public final int mode;
	public Object callback;
	/**
	 * Assigned by start(). cancel() and getCoroutineContext() throw if they are called before
	 * start().
	 */
	public a1_2 job;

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

	public final Object fetchData(final Continuation completion) {
		switch (mode) {
			case 0:
				// Runs the read in another context and hands its result back through the caller's
				// continuation.
				return Logger2.withContext(completion, f0_2.c, new CallbackCollector(this, null));
			default:
				return Logger2.withContext(completion, f0_2.c, new ResultFetcher(this, null));
		}
	}

	public final void cancel() {
		switch (mode) {
			case 0:
				g1_2 parent = job;
				if (parent != null) {
					// The job is part of this scope's context, so cancelling it also stops
					// coroutines launched by start(). Clearing callback afterwards makes any later
					// read return null.
					parent.b(null);
					callback = null;
					return;
				} else {
					Preconditions.throwUninitializedPropertyAccessException("job");
					throw null;
				}
			default:
				parent = job;
				if (parent != null) {
					parent.b(null);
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
				// A new job is created on each start, so the holder can be started again after
				// cancel.
				job = ProgressDialogs.newJob();
				Logger2.launch(this, null, null, new RequestTokenCoroutine(this, null), 3);
				break;
			default:
				job = ProgressDialogs.newJob();
				Logger2.launch(this, null, null, new TokenResponseCoroutine(this, null), 3);
		}
	}

	@Override
	public final CoroutineContext getCoroutineContext() {
		switch (mode) {
			case 0:
				final hg0.f_2 coroutineDispatcher = f0_2.a;
				final i1_2 mainCoroutineDispatcher = o_2.a;
				final a1_2 parent = job;
				if (parent != null) {
					mainCoroutineDispatcher.getClass();
					// The scope context combines the dispatcher with this job; cancel() relies on
					// that.
					return CommonUtils.plusContext(mainCoroutineDispatcher, parent);
				} else {
					Preconditions.throwUninitializedPropertyAccessException("job");
					throw null;
				}
			default:
				final hg0.f_2 coroutineDispatcher2 = f0_2.a;
				final i1_2 coroutineDispatcher3 = o_2.a;
				final a1_2 state = job;
				if (state != null) {
					coroutineDispatcher3.getClass();
					return CommonUtils.plusContext(coroutineDispatcher3, state);
				} else {
					Preconditions.throwUninitializedPropertyAccessException("job");
					throw null;
				}
		}
	}

}
