package components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Stand-in for firebase-components' optional provider (package-private in the served library):
 * a provider whose value may arrive later; delegate is EMPTY until then, and readyHandler waits
 * for it (TaggedRunnable kind 18 sets the delegate and calls the handler).
 */
public final class PendingProvider implements Provider {
    public static final Provider EMPTY = () -> null;

    public Deferred.DeferredHandler readyHandler;
    public Provider delegate;

    public PendingProvider(Deferred.DeferredHandler readyHandler, Provider delegate) {
        this.readyHandler = readyHandler;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
