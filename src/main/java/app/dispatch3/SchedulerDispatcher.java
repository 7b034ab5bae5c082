/*
 * Base dispatcher that builds its own CoroutineScheduler from the constructor arguments and
 * submits every runnable to it tagged with DispatcherTags.nonBlockingContext. dispatchYield passes
 * true and dispatch passes false. PoolDispatcher instead reuses the default instance's scheduler
 * with the blocking tag.
 */
package app.dispatch3;

import app.support.AppUtils;

import coroutine.ExecutorDispatcher;
import coroutine.context.CoroutineContext;

public abstract class SchedulerDispatcher extends ExecutorDispatcher {
    public final CoroutineScheduler scheduler;

    public SchedulerDispatcher(int i, int i2, long j, String str) {
        this.scheduler = new CoroutineScheduler(i, i2, j, str);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        AppUtils coroutineFactory = DispatcherTags.nonBlockingContext;
        this.scheduler.dispatch(runnable, coroutineFactory, true);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        AppUtils coroutineFactory = DispatcherTags.nonBlockingContext;
        this.scheduler.dispatch(runnable, coroutineFactory, false);
    }
}
