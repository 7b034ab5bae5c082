package transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.TransportFactory;

import backends.BackendRegistry;

import persistence.SqliteEventStore;

import eventstore.SynchronizationGuard;

import timing.Clock;

/**
 * Holds the collaborators used to schedule events. All fields are final and set once in the
 * constructor.
 */
public final class TransportRuntime implements Scheduler {
    /**
     * The logger is named after TransportFactory, so messages appear under that class name.
     */
    public static final Logger logger = Logger.getLogger(TransportFactory.class.getName());

    public final BackendRegistry backendRegistry;
    public final Clock clock;

    public final SqliteEventStore eventStore;
    public final Executor executor;

    public final SynchronizationGuard synchronizationGuard;


    public TransportRuntime(Executor executor, BackendRegistry backendRegistry, SqliteEventStore eventStore, SynchronizationGuard synchronizationGuard, Clock clock) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.synchronizationGuard = synchronizationGuard;
        this.clock = clock;
    }
}
