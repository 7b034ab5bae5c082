/*
 * Lazily creates one shared set of computation, I/O and new-thread schedulers, each with its own
 * named thread factory, and hands out the computation scheduler. Creation is lock-free. Any thread
 * that finds no instance builds its own and tries to publish it with compareAndSet. A thread that
 * loses the race shuts its extra schedulers down and uses the published set.
 */
package app.rx.util;

import rx.plugins.RxJavaPlugins;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicReference;

import rx.internal.schedulers.CachedThreadScheduler;
import rx.internal.schedulers.EventLoopsScheduler;
import rx.internal.schedulers.NewThreadScheduler;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.internal.util.RxThreadFactory;

public final class RxSchedulers {
    public final CachedThreadScheduler ioScheduler;
    public final EventLoopsScheduler computationScheduler;
    public final NewThreadScheduler newThreadScheduler;
    /**
     * Null until the first getComputationScheduler call publishes an instance; the code here never
     * resets it.
     */
    public static final AtomicReference<RxSchedulers> instance = new AtomicReference<>();

    public RxSchedulers() {
        ThreadFactory threadFactory;
        ThreadFactory threadFactory2;
        ThreadFactory threadFactory3;
        RxJavaPlugins.getInstance().getSchedulersHook();
        threadFactory = new RxThreadFactory("RxComputationScheduler-");
        this.computationScheduler = new EventLoopsScheduler(threadFactory);


        threadFactory2 = new RxThreadFactory("RxIoScheduler-");
        this.ioScheduler = new CachedThreadScheduler(threadFactory2);


        threadFactory3 = new RxThreadFactory("RxNewThreadScheduler-");
        this.newThreadScheduler = new NewThreadScheduler(threadFactory3);
    }

    public static EventLoopsScheduler getComputationScheduler() {
        while (true) {
            RxSchedulers schedulers = instance.get();
            if (schedulers == null) {
                schedulers = new RxSchedulers();

                boolean set;
                while (true) {
                    // compareAndSet from null succeeds only for the first publisher, and a failure
                    // with a non-null value means another thread won. The loop repeats only if the
                    // reference reads null again between the two checks.
                    if (instance.compareAndSet(null, schedulers)) {
                        set = true;
                        break;
                    } else if (instance.get() != null) {
                        set = false;
                        break;
                    }
                }

                if (!set) {
                    // Another thread won the race; release this instance and use the stored one.
                    synchronized (schedulers) {

                        SchedulerLifecycle scheduler = schedulers.computationScheduler;
                        if (scheduler instanceof SchedulerLifecycle) {
                            scheduler.shutdown();
                        }

                        scheduler = schedulers.ioScheduler;
                        if (scheduler instanceof SchedulerLifecycle) {
                            scheduler.shutdown();
                        }

                        NewThreadScheduler newThread = schedulers.newThreadScheduler;
                        if ((Object) newThread instanceof SchedulerLifecycle) {
                            ((SchedulerLifecycle) (Object) newThread).shutdown();
                        }
                        // Looping back re-reads the reference, which now returns the winning
                        // instance's computation scheduler.
                        continue;
                    }
                }
            }
            return schedulers.computationScheduler;
        }
    }


}
