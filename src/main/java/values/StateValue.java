package values;

/**
 * The shared marker object that holders.StateHolder hands out: one instance, told apart only by
 * identity (as HandlerValue for HandlerHolder); nothing in the app reads a field of it.
 */
public final class StateValue {
    @Override
    public String toString() {
        return "StateValue";
    }
}
