package app.util;

import callback3.ObjectCallback;

/**
 * Shared callbacks for callers that pass one but want nothing done with what it gets:
 * EMPTY_CALLBACK ignores its argument (ConnectableObservable.autoConnect uses it when the caller
 * does not ask for the connection's Subscription).
 */
public final class EmptyCallbacks {
    public static final ObjectCallback EMPTY_CALLBACK = new ObjectCallback() {
        @Override
        public void call(Object instance) {
            // The argument is not needed by the caller.
        }
    };

    private EmptyCallbacks() {
    }
}
