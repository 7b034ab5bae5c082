// Stand-in for the measurement SDK client (Play services measurement, not served by any registry),
// written from app/delegate/TaggedDelegate: its registered listeners, its service and its worker thread.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client side of the measurement service.
 */
public final class h1_2 {
    /** The service calls that the client makes. */
    public interface Service {
        void registerOnMeasurementEventListener(d1_2 listener) throws RemoteException;
    }

    /** The registered listeners, each paired with its wrapper; guarded by itself. */
    public final List c = new ArrayList();
    /** The service, once bound; null before. */
    public Service f;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Runs the task on the client's worker thread, in order. */
    public void b(Runnable task) {
        worker.execute(task);
    }
}
