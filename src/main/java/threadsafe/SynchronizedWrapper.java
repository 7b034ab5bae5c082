package threadsafe;

import solver.ObjectPool;

/**
 * An ObjectPool whose acquire and release calls are synchronized, so it can be used from multiple threads.
 *
 * @see ObjectPool
 */
public final class SynchronizedWrapper extends ObjectPool {

    /**
     * Being public, any code can synchronize on this object, and while it holds it, acquire and
     * release from other threads wait.
     */
    public final Object lock = new Object();

    /**
     * Creates a new instance.
     *
     * @param size
     *            passed on to ObjectPool.
     */
    public SynchronizedWrapper(int size) {
        // The second ObjectPool argument is fixed at 1 for every instance; only size comes from
        // the caller.
        super(size, 1);
    }

    /**
     * Synchronized acquisition method that makes it safe to call ObjectPool.acquire() from multiple threads.
     *
     * @return the result of ObjectPool.acquire()
     * @see ObjectPool#acquire()
     */
    @Override
    public final Object acquire() {
        synchronized (lock) {
            // Only the call to the superclass runs under the lock, so two threads never run
            // acquire or release on the pool at once.
            return super.acquire();
        }
    }

    /**
     * Synchronized release method that makes it safe to call ObjectPool.release() from multiple threads.
     *
     * @param instance the instance to release
     * @return the result of ObjectPool.release(Object)
     * @see ObjectPool#release(Object)
     */
    @Override
    public final boolean release(final Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
