package workers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared background workers that run short tasks off the calling thread (crash reports). */
public final class WorkerPool {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private WorkerPool() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
