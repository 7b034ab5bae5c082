/*
 * Provides a continuation base that carries a coroutine context and lazily wraps itself for that
 * context's dispatcher. intercepted() looks up the interceptor element once and caches either a
 * DispatchedContinuation around this object or this object itself. releaseIntercepted() later
 * takes that cached wrapper, waits out any reusable claim on its state and detaches a cancellable
 * child held there. It then replaces the cache with the UNINTERCEPTED marker, so both methods
 * share the intercepted field and release is meant to follow interception.
 */
package app.coroutines;

import app.reflect.DispatchedContinuation;

import dispatch.CancellableContinuation;
import dispatch.CoroutineDispatcher;

import app.lyric.LyricHelper;

import coroutine.context.ContextElement;
import coroutine.context.Continuation;
import coroutine.context.CoroutineContext;
import coroutine.context.CoroutineDefaults;

import support.Preconditions;

import common.CoroutineSingletons;

public abstract class ContinuationImpl extends BaseContinuation {

    private final CoroutineContext _context;
    /**
     * Null means not yet computed; after release it holds UNINTERCEPTED, which intercepted() then
     * returns as-is because it is not null.
     */
    private transient Continuation intercepted;

    public ContinuationImpl(Continuation completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    public ContinuationImpl(Continuation completion) {
        // The context is taken from the completion; a null completion leaves a null context, which
        // getContext rejects on first use.
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override // coroutine.context.Continuation
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        Preconditions.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    public final Continuation intercepted() {
        Continuation dispatchedContinuation;
        Continuation continuation = this.intercepted;
        // Only the first call does the lookup and allocation; every later call returns the cached
        // value.
        if (continuation == null) {
            CoroutineContext context = getContext();
            int initialValue = CoroutineDefaults.initialValue;
            CoroutineDefaults coroutineDefaults = (CoroutineDefaults) context.get(LyricHelper.INTERCEPTOR_KEY);
            if (coroutineDefaults != null) {
                // Whatever is stored under the interceptor key is treated as a dispatcher; a
                // different element type would fail this cast.
                CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) coroutineDefaults;
                dispatchedContinuation = new DispatchedContinuation(coroutineDispatcher, this);
            } else {
                // With no interceptor in the context, the continuation stands for itself and
                // resumes without dispatching.
                dispatchedContinuation = this;
            }
            this.intercepted = dispatchedContinuation;
            continuation = dispatchedContinuation;
        }
        return continuation;
    }

    @Override // app.coroutines.BaseContinuation
    public void releaseIntercepted() {
        Continuation<?> continuation = this.intercepted;
        // Only a real wrapper holds state to drain; when this object itself was cached, the method
        // skips straight to setting the marker.
        if (continuation != null && continuation != this) {
            CoroutineContext context = getContext();
            int initialValue = CoroutineDefaults.initialValue;
            ContextElement contextElement = context.get(LyricHelper.INTERCEPTOR_KEY);
            // The interceptor must still be present in the context at release time.
            Preconditions.checkNotNull(contextElement);
            // Wait until the reusable continuation is no longer claimed
            while (DispatchedContinuation.STATE_UPDATER.get((DispatchedContinuation) continuation) == CoroutineSingletons.REUSABLE_CLAIMED) {
            }
            // The state is read again once the claim is gone; only a CancellableContinuation found
            // there is detached from its parent.
            Object obj2 = DispatchedContinuation.STATE_UPDATER.get((DispatchedContinuation) continuation);
            CancellableContinuation cancellableContinuation = null;
            if (obj2 instanceof CancellableContinuation) {
                cancellableContinuation = (CancellableContinuation) obj2;
            }
            if (cancellableContinuation != null) {
                cancellableContinuation.detachChild();
            }
        }
        this.intercepted = CoroutineIntrinsics.UNINTERCEPTED;
    }
}
