/*
 * Wraps a provider so its value is computed once on the first get and then cached, after which the
 * delegate is released.
 */
package provider;

public final class LazyProvider implements javax.inject.Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile javax.inject.Provider delegate;
    /**
     * A unique sentinel object, so even a null result is cached and returned without calling the
     * delegate again.
     */
    public volatile Object value = UNINITIALIZED;

    public static javax.inject.Provider lazy(ScopedProvider scopedProvider) {
        return (Object) scopedProvider instanceof LazyProvider ? scopedProvider : new LazyProvider(scopedProvider);
    }

    @Override
    public final Object get() {
        Object result = this.value;
        Object uninitialized = UNINITIALIZED;
        // Double-checked: the volatile read skips locking after first use, and the second read
        // under the lock stops two threads from both calling the delegate.
        if (result == uninitialized) {
            synchronized (this) {
                result = this.value;
                if (result == uninitialized) {
                    result = this.delegate.get();
                    Object current = this.value;
                    // If the delegate called back into this get on the same thread, the inner call
                    // has already stored a value. A different result from the outer call means a
                    // cycle, so it throws rather than hand out two instances.
                    if (current != uninitialized && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.value = result;
                    // Dropping the delegate lets it be collected, and it is never read again
                    // because value is no longer the sentinel.
                    this.delegate = null;
                }
            }
        }
        return result;
    }

    public LazyProvider(ScopedProvider scopedProvider) {
        this.delegate = scopedProvider;
    }
}
