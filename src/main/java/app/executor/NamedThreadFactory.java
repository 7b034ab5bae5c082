package app.executor;

import app.threading.WrappedRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread factory that names its threads with a fixed prefix and a running index.
 */
public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCounter = new AtomicInteger();
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String namePrefix;

    /**
     * Creates a named thread factory.
     */
    public NamedThreadFactory() {
        namePrefix = "GAC_Executor";
    }

    /**
     * Create a thread whose name is the prefix followed by a running index.
     *
     * @param runnable the runnable to create a thread for
     * @return a new named thread
     */
    @Override
    public final Thread newThread(final Runnable runnable) {
        // Every runnable is wrapped in a WrappedRunnable before it reaches the default factory, so
        // the new thread runs the wrapper.
        Runnable wrappedRunnable = new WrappedRunnable(runnable, 0);
        final Thread thread = defaultFactory.newThread(wrappedRunnable);
        // The index starts at 0 and is taken after the thread is created, so the first thread is
        // named GAC_Executor[0].
        final int count = threadCounter.getAndIncrement();
        thread.setName(namePrefix + '[' + count + ']');
        return thread;
    }
}
