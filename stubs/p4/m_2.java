// Stand-in for the transport runtime's work initializer (its store and scheduler are private in the served
// transport-runtime, so not reachable), written from app/adapter/ActionDispatcher's execute() default.
package p4;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/** The event store whose active contexts get an upload scheduled, and the scheduler that does it. */
public final class m_2 {
    public final EventStore b;
    public final WorkScheduler c;

    public m_2(EventStore store, WorkScheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
