/*
 * Schedules transport events by moving each request onto an executor, where a kind 0
 * DispatchRunnable looks up the backend and stores the event. Holds the executor, backend
 * registry, event store, synchronization guard and clock given to its constructor. The runnable
 * reads the registry, clock and logger back from this instance.
 */
package transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.Scheduler;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.time.Clock;

public final class TransportRuntime implements Scheduler {
    /**
     * Named after the TransportFactory class and shared with DispatchRunnable for its warnings.
     */
    public static final Logger logger = Logger.getLogger(TransportFactory.class.getName());

    public final BackendRegistry backendRegistry;
    public final Clock clock;

    public final SQLiteEventStore eventStore;
    public final Executor executor;

    public final SynchronizationGuard synchronizationGuard;


    public TransportRuntime(Executor executor, BackendRegistry backendRegistry, SQLiteEventStore eventStore, SynchronizationGuard synchronizationGuard, Clock clock) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.synchronizationGuard = synchronizationGuard;
        this.clock = clock;
    }

    /**
     * Hands the event to the backend and stores it on the executor; DispatchRunnable kind 0 does the
     * work and completes the callback.
     */
    @Override
    public void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        // Returns at once; the callback runs only when the executor runs the task, so callers
        // cannot assume it has fired when schedule returns.
        executor.execute(new DispatchRunnable(this, transportContext, callback, event, 0));
    }
}
