/*
 * Runs each submitted task at once on the caller's thread; INSTANCE is shared.
 */
package app.util.executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final app.util.executor.DirectExecutor INSTANCE = new app.util.executor.DirectExecutor();

    @Override
    public void execute(Runnable r) {
        r.run();
    }
}
