package session;

import relay.EventSubject;

/**
 * The two streams of one kind of GATT result: state gets each successful value, data each
 * failure event (E).
 */
public final class GattOutput<E, T> {
    public final EventSubject<T> state = new EventSubject<>();
    public final EventSubject<E> data = new EventSubject<>();

    /** True while anyone observes either stream. */
    public boolean hasObservers() {
        return state.hasObservers() || data.hasObservers();
    }
}
