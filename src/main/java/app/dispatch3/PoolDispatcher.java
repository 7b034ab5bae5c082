/*
 * Singleton dispatcher that sends every runnable to the scheduler of
 * SchedulerHolder.defaultScheduler, tagged with DispatcherTags.blockingContext. dispatchYield
 * passes true and dispatch passes false as the last argument, and the coroutine context is not
 * used.
 */
package app.dispatch3;

import coroutine.BaseDispatcher;

import app.support.AppUtils;

import coroutine.context.CoroutineContext;

public final class PoolDispatcher extends BaseDispatcher {
    public static final PoolDispatcher INSTANCE = new PoolDispatcher();

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        SchedulerDispatcher defaultDispatcher = SchedulerHolder.defaultScheduler;
        AppUtils coroutinePool = DispatcherTags.blockingContext;
        defaultDispatcher.scheduler.dispatch(runnable, coroutinePool, true);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        SchedulerDispatcher defaultDispatcher = SchedulerHolder.defaultScheduler;
        AppUtils coroutinePool = DispatcherTags.blockingContext;
        defaultDispatcher.scheduler.dispatch(runnable, coroutinePool, false);
    }
}
